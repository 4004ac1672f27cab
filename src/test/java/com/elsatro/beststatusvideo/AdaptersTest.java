/*
 * Checks that ImageAdapter, Video_Adt and Videocat_Adapter each turn three index-aligned lists
 * (thumbnail URIs, titles, URLs) into list rows under Robolectric. setUp writes one solid-coloured
 * PNG for each entry of colors into a temporary folder and stores its file URI in thumbs, so a
 * row's thumbnail can be matched to its position by the colour of its centre pixel. Each test
 * hands the lists to an adapter. show puts the adapter in a ListView and runs the main looper
 * until the expected number of thumbnails has appeared. assertRows then checks each row's text,
 * its colour and how a reused row view is rebound.
 */
package com.elsatro.beststatusvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity activity;
    private final ArrayList<String> thumbs = new ArrayList<>();
    /**
     * titles, urls, colors and thumbs share indices: position 0 is "Love" with a red thumbnail,
     * position 1 is "Sad" with a blue one.
     */
    private final ArrayList<String> titles = new ArrayList<>(Arrays.asList("Love", "Sad"));
    private final ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://videos/love.mp4", "http://videos/sad.mp4"));
    private final int[] colors = {Color.RED, Color.BLUE};

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int color : colors) {
            // The file is named after the colour's int value, e.g. Color.RED (0xFFFF0000) gives
            // "-65536.png", so distinct colours never collide.
            File png = folder.newFile(color + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            thumbs.add(Uri.fromFile(png).toString());
        }
    }

    /** Shows the adapter's rows in a ListView and waits, a few seconds at most, for Picasso's thumbnails. */
    private ListView show(ListAdapter adapter, int thumbnails) throws InterruptedException {
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Stops as soon as enough thumbnails show, or after 100 rounds, each advancing looper time
        // by 250 ms and sleeping 50 ms of real time so that work off the main thread can finish:
        // about 5 seconds of wall time at most.
        for (int i = 0; i < 100 && loaded(list) < thumbnails; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        // Fails both when too few and when too many thumbnails loaded, so the missing-file test
        // really proves that exactly one image appeared.
        assertEquals(thumbnails, loaded(list));
        return list;
    }

    /**
     * Counts only rows currently attached to the ListView whose image view holds a drawable.
     */
    private static int loaded(ListView list) {
        int loaded = 0;
        for (int i = 0; i < list.getChildCount(); i++)
            if (((ImageView) list.getChildAt(i).findViewById(R.id.img_catvideo)).getDrawable() != null) loaded++;
        return loaded;
    }

    private void assertRow(View row, int position) {
        assertEquals(titles.get(position), ((TextView) row.findViewById(R.id.txt_catvideo)).getText().toString());
        assertEquals(urls.get(position), ((TextView) row.findViewById(R.id.txt_url)).getText().toString());
    }

    /** Each row shows its title, URL and its own thumbnail; a row handed back for the other position shows that one's. */
    private void assertRows(ListAdapter adapter) throws InterruptedException {
        ListView list = show(adapter, 2);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertRow(row, i);
            Bitmap thumb = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_catvideo)).getDrawable()).getBitmap();
            // Comparing the centre pixel with colors[i] catches a row that shows the other
            // position's image, which a drawable-present check alone would miss.
            assertEquals(colors[i], thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
        }
        // The view built for position 0 is passed back as the convertView for position 1, so the
        // adapter must overwrite both texts rather than leave "Love" in place.
        assertRow(adapter.getView(1, list.getChildAt(0), list), 1);
    }

    @Test
    public void imageAdapter() throws Exception {
        assertRows(new ImageAdapter(activity, thumbs, titles, urls));
    }

    @Test
    public void videoAdt() throws Exception {
        assertRows(new Video_Adt(activity, thumbs, titles, urls));
    }

    @Test
    public void videocatAdapter() throws Exception {
        assertRows(new Videocat_Adapter(activity, thumbs, titles, urls));
    }

    @Test
    public void rowWithAMissingThumbnailStillShowsItsTitleAndUrl() throws Exception {
        // Points the second thumbnail at a file that is never created, so only row 0 can load an
        // image.
        thumbs.set(1, Uri.fromFile(new File(folder.getRoot(), "gone.png")).toString());
        ListView list = show(new ImageAdapter(activity, thumbs, titles, urls), 1);
        assertRow(list.getChildAt(1), 1);
    }
}
