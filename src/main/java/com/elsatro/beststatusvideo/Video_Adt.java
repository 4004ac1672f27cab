/*
 * Adapter for the video play list. It pairs a list of thumbnail URLs with parallel lists of titles
 * and URL strings, and each row is inflated from the play_cust layout. The thumbnail list, handed
 * to the ArrayAdapter base, decides how many rows there are, so the other two lists must be at
 * least that long. Recycled rows keep their looked-up views in a holder stored as the view's tag.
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

public class Video_Adt extends ArrayAdapter {
    Context context;
    int layoutResId;
    private ArrayList<String> imageUrls;
    private ArrayList<String> vid_name;
    private ArrayList<String> vid_url;
    private final Picasso mPicasso;

    /**
     * The lists are held by reference, so the adapter sees later changes made to them; entries at
     * the same index belong together.
     */
    public Video_Adt(Context context, ArrayList<String> video_thumb, ArrayList<String> video_cat, ArrayList<String> video_url) {
        super(context, R.layout.play_cust, video_thumb);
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
            // Requires an Activity as the context: any other Context makes this cast throw
            // ClassCastException when the first row is created.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.play_cust, parent, false);

            holder = new ViewHolder();
            holder.imageIcon = (ImageView) row.findViewById(R.id.img_catvideo);
            holder.txt_title = (TextView) row.findViewById(R.id.txt_catvideo);
            holder.txt_url = (TextView) row.findViewById(R.id.txt_url);
            // Tagging the row with its holder spares recycled rows the findViewById calls.
            row.setTag(holder);
        } else {

            holder = (ViewHolder) row.getTag();
        }

        // These fields are rewritten for every position, so a recycled row shows only the current
        // entry.
        holder.txt_title.setText(vid_name.get(position));
        holder.txt_url.setText(vid_url.get(position));

        // Loading into a reused ImageView makes Picasso drop the earlier request for that view, so
        // an old image cannot arrive late.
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
