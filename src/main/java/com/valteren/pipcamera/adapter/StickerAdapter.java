/*
 * Supplies an AdapterView with sticker images from a list of Integer values. Glide loads each
 * value into the ImageView of a sticker_item row. getItem returns the Integer and getItemId
 * returns the position. Row views are reused when the AdapterView passes one back.
 */
package com.valteren.pipcamera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.valteren.pipcamera.R;

import java.util.ArrayList;

public final class StickerAdapter extends BaseAdapter {

	ImageView imageView;
	Context context;
	ArrayList<Integer> items;
	private LayoutInflater inflater;

	public StickerAdapter(Context context, ArrayList<Integer> items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflating with a null root means the row's root layout attributes are not resolved
			// against the parent.
			convertView = inflater.inflate(R.layout.sticker_item, null);
		}

		// The imageView field is overwritten on each call, so afterwards it refers only to the row
		// bound last.
		imageView = (ImageView) convertView.findViewById(R.id.iv_sticker_item);
		// Glide treats an Integer model as a drawable resource id.
		Glide.with(context)
				.load(items.get(position)).into(imageView);
		System.gc();
		return convertView;
	}
}
