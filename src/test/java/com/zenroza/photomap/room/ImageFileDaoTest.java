/*
 * Checks the image file DAO of the app's database: rows are written and read inside a callable run
 * by Device.inBackground, and the returned list is then checked.
 */
package com.zenroza.photomap.room;

import static org.junit.Assert.assertEquals;

import com.zenroza.photomap.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ImageFileDaoTest {
    @Test
    public void insertKeepsAStoredPathUpdateAndDeleteChangeRowsLoadOrdersByModified() throws Exception {
        Device.newProcess();
        List<ImageFileEntry> entries = Device.inBackground(new Callable<List<ImageFileEntry>>() {
            @Override
            public List<ImageFileEntry> call() {
                ImageFileDao dao = ImageFileDatabase.getInstance(RuntimeEnvironment.getApplication()).imageFileDao();
                dao.insertImageFile(new ImageFileEntry("/a.jpg", 3, 1, 1));
                dao.insertImageFile(new ImageFileEntry("/b.jpg", 1, 2, 2));
                dao.insertImageFile(new ImageFileEntry("/c.jpg", 2, 3, 3));
                // Inserting /a.jpg again with other values keeps the stored row, so the checks
                // below still see modified 3 and latitude 1.
                dao.insertImageFile(new ImageFileEntry("/a.jpg", 0, 9, 9));
                // Moves /b.jpg from modified 1 to 5, with longitude 8.
                dao.updateImageFile(new ImageFileEntry("/b.jpg", 5, 7, 8));
                // Removes /c.jpg even though its other values differ, so the row is matched by
                // path.
                dao.deleteImageFile(new ImageFileEntry("/c.jpg", 0));
                return dao.loadAllImageFiles();
            }
        });
        // Three paths, one deleted: /a.jpg (modified 3) comes first, then /b.jpg (modified 5).
        assertEquals(2, entries.size());
        assertEquals("/a.jpg", entries.get(0).getPath());
        assertEquals(3, entries.get(0).getModified());
        assertEquals(1, entries.get(0).getLatitude(), 0);
        assertEquals("/b.jpg", entries.get(1).getPath());
        assertEquals(5, entries.get(1).getModified());
        assertEquals(8, entries.get(1).getLongitude(), 0);
    }
}
