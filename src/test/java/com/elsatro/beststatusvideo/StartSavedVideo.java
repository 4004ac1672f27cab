/*
 * Drives the app end to end under Robolectric. launch points external storage at a folder,
 * registers MediaStoreProvider as the media store and starts whichever activity the package's
 * launch intent names. rows then reads each attached list row back as text. start combines the two
 * for a manual run and renders the window to a file, and SavedVideoTest reuses launch and rows for
 * its checks.
 */
package com.elsatro.beststatusvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app as the phone's launcher would, the folder -Dstorage=DIR standing for the
 * device's storage; prints a line for each row of the list and writes target/saved-video.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSavedVideo {
    @Test
    public void start() throws Exception {
        // Without -Dstorage, System.getProperty returns null and new File(null) throws
        // NullPointerException, so this test only does its work when the property is given.
        Activity screen = launch(new File(System.getProperty("storage")));
        for (String row : rows(screen)) System.out.println(row);
        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The path is relative to the working directory; if no target folder exists there,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/saved-video.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Points external storage at the folder, registers the media store and starts the launcher activity. */
    static Activity launch(File storage) throws ClassNotFoundException {
        // Must come before the provider is set up, because the provider's onCreate indexes
        // external storage once, when Robolectric creates it.
        ShadowEnvironment.setExternalStorageDirectory(storage.getAbsoluteFile().toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the launch intent rather than named here, and asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    /** Each row of the list as its title and its thumbnail's width x height. */
    static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.listView1);
        List<String> rows = new ArrayList<>();
        // Only children currently attached to the ListView are read, so a list longer than the
        // screen yields just its laid-out rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            Bitmap thumb = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_catvideo)).getDrawable()).getBitmap();
            rows.add(((TextView) row.findViewById(R.id.txt_catvideo)).getText() + "|"
                    + (thumb == null ? "no thumbnail" : thumb.getWidth() + "x" + thumb.getHeight()));
        }
        return rows;
    }
}
