/*
 * Checks that the camera file list comes from a removable volume's DCIM/Camera when one exists
 * under /storage, and otherwise from the public camera folder; the emulated volume and a volume
 * without a camera folder are not chosen.
 */
package com.zenroza.photomap.file;

import static org.junit.Assert.assertArrayEquals;

import com.zenroza.photomap.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ExternalStorageTest {
    @Test
    public void aRemovableVolumesCameraFolderWinsOverThePublicOne() throws Exception {
        File storage = new File("/storage");
        // Remembered so that the /storage root is removed afterwards only if this test created it.
        boolean created = !storage.exists();
        File card = new File(storage, "ABCD-1234/DCIM/Camera");
        new File(storage, "0000-0000").mkdirs();
        new File(storage, "emulated/DCIM/Camera").mkdirs();
        File publicPhoto = Device.photo(Device.cameraDir(), "public.jpg");
        try {
            assertArrayEquals(new File[]{publicPhoto}, ExternalStorage.getCameraFileList());
            card.mkdirs();
            File cardPhoto = Device.photo(card, "card.jpg");
            assertArrayEquals(new File[]{cardPhoto}, ExternalStorage.getCameraFileList());
        } finally {
            for (String volume : new String[]{"ABCD-1234", "0000-0000", "emulated"}) {
                delete(new File(storage, volume));
            }
            if (created) {
                storage.delete();
            }
        }
    }

    private static void delete(File tree) throws Exception {
        try (Stream<java.nio.file.Path> paths = Files.walk(tree.toPath())) {
            // Reverse path order deletes children before their folders, so each directory is
            // already empty when its turn comes.
            paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }
}
