/*
 * Fills an AdapterView with rows that each show an app icon and name from a list of AppItem
 * objects, repeating the list forty times to give a long scrolling run. getView folds each
 * position back onto a real item index. It inflates list_appstore once for each new row view and
 * caches that row's ImageView and TextView in a holder kept as the view's tag. It then asks Glide
 * to load the item's icon URL, center-cropped, into the holder's image and sets the name text.
 */
package com.valteren.pipcamera.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import cp.AppItem;

import com.valteren.pipcamera.R;

import java.util.ArrayList;

public final class AppStoreAdapter extends BaseAdapter {
	int screenWidth;
	LayoutInflater inflater = null;
	ArrayList<AppItem> items = new ArrayList<AppItem>();
	private Activity activity;
	SparseBooleanArray checkedStates;

	public AppStoreAdapter(Activity activity, ArrayList<AppItem> items) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkedStates = new SparseBooleanArray(items.size());

	}

	public final int getCount() {
		// With 3 items this gives 120 rows. An empty list gives 0 rows, so getView and its
		// division by items.size() are never reached.
		return items.size() * 40;
	}

	public final Object getItem(int position) {
		// The position itself is returned, not the AppItem.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		// The list repeats the items 40 times; map back to a real index.
		if ((position / items.size()) > 0) {
			// This works like position % items.size(): with 3 items, position 7 becomes 7 - 3*2 =
			// 1. Positions in the first copy skip the branch because they already index directly.
			position = position - (items.size() * (position / items.size()));
		}

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		AppStoreViewHolder holder;

		// A recycled row keeps the holder in its tag, so findViewById runs only once for each row
		// view.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_appstore, parent, false);

			holder = new AppStoreViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.imglogo);
			holder.title = (TextView) convertView.findViewById(R.id.txtname);

			// A TextView must be selected before a marquee ellipsize will scroll it.
			holder.title.setSelected(true);
			convertView.setTag(holder);

		} else {
			holder = (AppStoreViewHolder) convertView.getTag();
		}

		// Glide replaces any earlier request aimed at the same ImageView, so a recycled row drops
		// its old icon load and shows this item's icon.
		Glide.with(activity)
				.asBitmap()
				.load(items.get(position).iconUrl)
				.apply(new RequestOptions().centerCrop())
				.into(holder.logo);

		holder.title.setText(items.get(position).appName);
		System.gc();
		return convertView;
	}

	/**
	 * Keeps a row's two child views so that rebinding does not look them up again.
	 */
	final static class AppStoreViewHolder {
		ImageView logo;
		TextView title;
	}
}
