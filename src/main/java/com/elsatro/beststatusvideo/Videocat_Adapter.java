/*
 * Adapter for the category video list. It binds parallel lists of thumbnail URLs, category names
 * and URL strings to rows inflated from activity_custcatvideo. The row count comes from the
 * category list, so the thumbnail and URL lists need at least as many entries. Views are found by
 * id on every getView call, and Picasso fits each thumbnail to its ImageView with a centre crop.
 */
package com.elsatro.beststatusvideo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Videocat_Adapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<String> data_thumb;
    private ArrayList<String> data_cat;
    private ArrayList<String> data_url;
    private ArrayList<String> data_size;
    private ArrayList<String> data_id;

    private LayoutInflater inflater = null;
    Picasso mPicasso;
    /**
     * The arguments come in the order thumbnails, category text, URLs; all three are stored by
     * reference and read at the same index.
     */
    public Videocat_Adapter(Activity a, ArrayList<String> img_thumb,ArrayList<String> txt_catvideo, ArrayList<String> txt_url) {
        activity = a;
        data_thumb = img_thumb;
        data_url =txt_url;
        data_cat =txt_catvideo;
        // The inflater is fetched from the activity once and reused for every new row.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPicasso = Picasso.with(activity);

    }

    public int getCount() {
        return data_cat.size();
    }

    /**
     * getItem and getItemId both return the position itself, not a list entry.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if (convertView == null)
            vi = inflater.inflate(R.layout.activity_custcatvideo, null);
        // Without a holder, the three views are looked up again on every call, recycled rows
        // included.
        TextView txt_url=(TextView)vi.findViewById(R.id.txt_url);
        txt_url.setText(data_url.get(position));

        TextView txt_catvideo=(TextView)vi.findViewById(R.id.txt_catvideo);
        txt_catvideo.setText(data_cat.get(position));

        ImageView image = (ImageView) vi.findViewById(R.id.img_catvideo);
        // fit() waits until the ImageView is measured and resizes the image to its bounds;
        // centerCrop fills those bounds and trims the overflow.
        mPicasso.load(data_thumb.get(position))
                .fit()
                .centerCrop()
                .into(image);
        return vi;
    }
}
