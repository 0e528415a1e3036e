/*
 * Supplies grid cells for a list of image file paths. Cell views are recycled through a Holder
 * kept in each view's tag, and Picasso loads each file into its cell.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterGridGallery extends BaseAdapter {

    private Context mContext;
    ArrayList<String> pathArray = new ArrayList<String>();
    LayoutInflater inflater = null;
    Holder holder;

    public AdapterGridGallery(ArrayList<String> mArray, Context c) {
        mContext = c;
        pathArray = mArray;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return pathArray.size();
    }

    public Object getItem(int position) {
        return pathArray.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup v) {
        View rowView = convertView;
        // A cell is inflated only when no recycled view is passed in; otherwise its Holder is read
        // back from the tag.
        if (rowView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.activity_grid_element_gallery, null);
            holder.img = (ImageView) rowView.findViewById(R.id.grid_picture);
            rowView.setTag(holder);
        } else {
            holder = (Holder) rowView.getTag();
        }
        // fit sizes the image to the cell and skipMemoryCache keeps it out of Picasso's memory
        // cache; the loading drawable shows until decoding ends.
        Picasso.with(mContext).load("file://" +pathArray.get(position)).fit().noFade().skipMemoryCache().placeholder(R.drawable.loading).into(holder.img);
        return rowView;
    }

    public class Holder {
        ImageView img;
    }
}
