/*
 * Supplies grid cells for an array of drawable resource ids. Cell views are recycled through a
 * Holder kept in each view's tag, and Picasso loads each resource into its cell.
 */
package com.brinotro.unicorncoloringbook.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public  class AdapterGridSelectFrame extends BaseAdapter {

	Integer[] Frame_id;
	Context context;
	LayoutInflater inflater = null;
	Holder holder;

	public AdapterGridSelectFrame(Context context, Integer[] Frame_id) {
		this.Frame_id = Frame_id;
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


	}

	public int getCount() {
		return Frame_id.length;
	}

	public Object getItem(int position) {
		return Frame_id[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup v) {
		View rowView = convertView;
		// A cell is inflated only for a missing convertView; a recycled view's Holder is read back
		// from its tag.
		if (rowView == null) {
			holder = new Holder();
			rowView = inflater.inflate(R.layout.activity_grid_element, null);
			holder.img = (ImageView) rowView.findViewById(R.id.grid_picture);
			rowView.setTag(holder);
		} else {
			holder = (Holder) rowView.getTag();
		}
		// The Integer is unboxed to reach Picasso's resource-id load, so a null entry in Frame_id
		// throws a NullPointerException here.
		Picasso.with(context).load(Frame_id[position]).fit().noFade().skipMemoryCache().placeholder(R.drawable.loading).into(holder.img);

		return rowView;
	}

	public class Holder {
		ImageView img;
	}
}
