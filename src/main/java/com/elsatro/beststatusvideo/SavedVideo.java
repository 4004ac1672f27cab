/*
 * Lists the videos in the device's external media store whose file path contains the text
 * vid_status, newest first, with each one's display name and a mini thumbnail. onCreate sets the
 * layout and runs one query. The cursor and its row count go into activity fields, and the inner
 * adapter reads those fields for every row. For each row the adapter moves that shared cursor to
 * the row's position and reads the name and path. It then runs a second query by path to get the
 * video's id and fetches the media store thumbnail for that id.
 */
package com.elsatro.beststatusvideo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class SavedVideo extends Activity
{
    /**
     * Cursor over the matching videos; it is filled once in init_phone_video_grid and read by
     * VideoAdapter on every getView call.
     */
    private Cursor videocursor;
    /**
     * Scratch column index shared by all getView calls; it only holds a valid value right after it
     * is assigned.
     */
    private int video_column_index;
    /**
     * Set once from the cursor after the query; getCount returns this stored value rather than
     * asking the cursor again.
     */
    int count;
    ListView videolist;
    String[] thumbColumns = {MediaStore.Video.Media.DATA,MediaStore.Video.Thumbnails.VIDEO_ID};

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_library);
        init_phone_video_grid();
    }

    private void init_phone_video_grid()
    {
        System.gc();
        // LIKE with a placeholder: the argument wraps the text in %, so it matches anywhere in the
        // path, for example a file under a vid_status folder. In LIKE the underscore matches any
        // single character.
        String selection = MediaStore.Video.Media.DATA + " like?";

        String[] projection = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.SIZE };

        String[] selectionArgs = { "%vid_status%" };
        // managedQuery ties the cursor to the activity's lifecycle. The projection limits the
        // result to id, path, name and size, and the rows are sorted by the date-taken column,
        // newest first.
        videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        count = videocursor.getCount();

        videolist = (ListView) findViewById(R.id.listView1);

        // The adapter is an inner class, so it reads videocursor and count from this activity
        // directly; the application context is used only for inflating rows.
        VideoAdapter adapter = new VideoAdapter(getApplicationContext());
        videolist.setAdapter(adapter);

    }

    public class VideoAdapter extends BaseAdapter {
        private Context vContext;

        public VideoAdapter(Context c) {
            vContext = c;
        }

        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call inflates a new row and finds its views, then fills them from the cursor row
         * at this position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            System.gc();
            View view = null;
            // A fresh row is inflated on every call; recycled views are not reused
            LayoutInflater videoInflater = LayoutInflater.from(vContext);
            view = videoInflater.inflate(R.layout.activity_custcatvideo, parent, false);
            holder = new ViewHolder();

            holder.txtTitle = (TextView) view.findViewById(R.id.txt_catvideo);
            holder.thumbImage = (ImageView) view.findViewById(R.id.img_catvideo);

            // Each call moves the shared cursor to its own position before reading, because other
            // calls leave it at their own rows.
            video_column_index = videocursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            videocursor.moveToPosition(position);
            String name = videocursor.getString(video_column_index);

            video_column_index = videocursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            videocursor.moveToPosition(position);
            // Only lowercase ".mp4" is replaced, wherever it appears in the name: "clip.mp4" is
            // shown as "clip ".
            holder.txtTitle.setText(name.replace(".mp4", " "));

            String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA };
            // The second query finds the video by its file path, which no other video shares, to
            // get its _ID; its cursor is closed once read.
            Cursor imagecursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Media.DATA + "=?" , new String[] {videocursor.getString(videocursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))}, null);
            // The id read below comes from the first row of this result.
            imagecursor.moveToFirst();

            int image_column_index = imagecursor.getColumnIndex(MediaStore.Video.Media._ID);
            long videoId = imagecursor.getLong(image_column_index);
            imagecursor.close();
            ContentResolver crThumb = getContentResolver();
            // MINI_KIND is the larger of the two standard video thumbnail sizes; an inSampleSize
            // of 1 decodes the bitmap without downsampling.
            int kind = MediaStore.Video.Thumbnails.MINI_KIND;
            BitmapFactory.Options options=new BitmapFactory.Options();
            options.inSampleSize = 1;
            // This call runs synchronously on the thread that builds the list rows.
            Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, videoId, kind, options);
            holder.thumbImage.setImageBitmap(curThumb);
            return view;
        }
    }

    /**
     * Holds the title and thumbnail views found in a freshly inflated row.
     */
    static class ViewHolder {
        TextView txtTitle;
        ImageView thumbImage;
        Button btn_delete;
    }
}
