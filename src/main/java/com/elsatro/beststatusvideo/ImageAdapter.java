/*
 * Binds three parallel string lists to the rows of a list. Each row shows the title and URL text
 * at its position, plus a thumbnail that Picasso loads from the image URL at that position. The
 * thumbnail list is the one passed to the ArrayAdapter base, so its size sets the row count, and
 * the title and URL lists need at least as many entries. Rows are recycled through a holder kept
 * in each view's tag.
 */
package com.elsatro.beststatusvideo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter {
    Context context;
    int layoutResId;
    private ArrayList<String> imageUrls;
    private ArrayList<String> vid_name;
    private ArrayList<String> vid_url;
    private final Picasso mPicasso;

    /**
     * The lists are kept by reference, not copied, so changes made to them elsewhere are seen
     * here; index i in each list describes the same video.
     */
    public ImageAdapter(Context context, ArrayList<String> video_thumb, ArrayList<String> video_cat, ArrayList<String> video_url) {
        super(context, R.layout.activity_custcatvideo, video_thumb);
        this.context = context;
        this.imageUrls = video_thumb;
        this.vid_name = video_cat;
        this.vid_url = video_url;

        mPicasso = Picasso.with(getContext());
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;
        ViewHolder holder = null;
        if (row == null) {
            // The context is cast to Activity, so the adapter has to be built with an Activity;
            // any other Context throws ClassCastException on the first new row.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.activity_custcatvideo, parent, false);

            holder = new ViewHolder();
            holder.imageIcon = (ImageView) row.findViewById(R.id.img_catvideo);
            holder.txt_title = (TextView) row.findViewById(R.id.txt_catvideo);
            holder.txt_url = (TextView) row.findViewById(R.id.txt_url);
            // Storing the holder in the tag lets a recycled row skip the three findViewById
            // lookups.
            row.setTag(holder);
        } else {

            holder = (ViewHolder) row.getTag();
        }

        // New and recycled rows both have their texts and image set here, so a reused view never
        // keeps data from an earlier position.
        holder.txt_title.setText(vid_name.get(position));
        holder.txt_url.setText(vid_url.get(position));

        // Picasso loads asynchronously; loading into a recycled ImageView replaces any request
        // still pending for that view.
        Picasso.with( context )
                .load( imageUrls.get(position) )
                .into( holder.imageIcon );


        return row;
    }

    static class ViewHolder {
        TextView txt_title, txt_url;
        ImageView imageIcon;
    }

}
