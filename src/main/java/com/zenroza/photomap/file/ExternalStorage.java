/*
 * Locates the camera photo directory and lists its files. A volume under /storage/ whose name fits
 * the volume pattern and holds DCIM/Camera is used first; otherwise the public DCIM/Camera
 * directory is used.
 */
package com.zenroza.photomap.file;

import android.os.Environment;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExternalStorage {
    private static File getCameraDirectory() {
        File cameraDir = getCameraStorage();
        return cameraDir == null? Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM + "/Camera") : cameraDir;
    }

    private static File getCameraStorage() {
        File[] storageFiles = new File("/storage/").listFiles();
        // The storage root may be unreadable; fall back to the default directory
        if (storageFiles == null) {
            return null;
        }
        // Matches paths ending in two groups of four digits or uppercase letters joined by a
        // hyphen, such as /storage/1A2B-3C4D. The first match with an existing DCIM/Camera
        // directory is returned.
        Pattern pattern = Pattern.compile("[0-9A-Z]{4}-[0-9A-Z]{4}$");
        for (File file : storageFiles) {
            String path = file.getAbsolutePath();
            Matcher matcher = pattern.matcher(path);
            if (matcher.find()) {
                File cameraDirectory = new File(path + "/DCIM/Camera");
                if (cameraDirectory.exists()) {
                    return cameraDirectory;
                }
            }
        }
        return null;
    }

    public static File[] getCameraFileList() {
        File cameraDir = getCameraDirectory();
        if (cameraDir != null) {
            // listFiles returns null if the directory is missing or unreadable, and the extractor
            // then returns null as well.
            return cameraDir.listFiles();
        }
        return null;
    }

}
