package com.elsatro.beststatusvideo;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedVideoTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** A video file holding a still image of the given size, which the media store serves as its thumbnail. */
    private void video(String path, int width, int height, long modified) throws Exception {
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
    }

    @Test
    public void listsVidStatusVideosNewestFirstWithTheirThumbnails() throws Exception {
        // Only files under vid_status count: Movies/other.mp4 is the newest file yet never
        // appears, and new.mp4 (modified at 2,000,000) comes before old.mp4 (at 1,000,000).
        video("vid_status/old.mp4", 20, 10, 1_000_000L);
        video("vid_status/new.mp4", 30, 15, 2_000_000L);
        video("Movies/other.mp4", 40, 20, 3_000_000L);
        // Each title shows as the name without ".mp4" followed by a space, and rows appends "|"
        // and the thumbnail's size directly, giving "new |30x15".
        assertEquals(Arrays.asList("new |30x15", "old |20x10"),
                StartSavedVideo.rows(StartSavedVideo.launch(storage.getRoot())));
    }

    @Test
    public void withNoVidStatusVideoTheListIsEmpty() throws Exception {
        video("Movies/other.mp4", 40, 20, 3_000_000L);
        assertEquals(Collections.emptyList(), StartSavedVideo.rows(StartSavedVideo.launch(storage.getRoot())));
    }

    @Test
    public void bindingRowsKeepsNoCursorOpenPastTheBind() throws Exception {
        video("vid_status/a.mp4", 20, 10, 1_000_000L);
        video("vid_status/b.mp4", 30, 15, 2_000_000L);
        Activity screen = StartSavedVideo.launch(storage.getRoot());
        assertEquals(2, StartSavedVideo.rows(screen).size());
        // Exactly one managed cursor means that looking up the thumbnails while rows are bound
        // registers no further cursor with the activity.
        assertEquals("the list's own cursor alone", 1, shadowOf(screen).getManagedCursors().size());
    }
}
