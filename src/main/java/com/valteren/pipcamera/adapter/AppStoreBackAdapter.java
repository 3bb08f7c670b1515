/*
 * Fills an AdapterView with app rows built from the list_appstore_back layout, with the given
 * AppItem list repeated forty times. Each call to getView folds the position back to a real index.
 * It reuses or creates a row view with a cached holder of its icon and name views, sets the app
 * name, and then has Glide load the icon URL as a center-cropped bitmap. getItem and getItemId
 * both return the position itself.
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

public final class AppStoreBackAdapter extends BaseAdapter {
	int screenWidth;
	ArrayList<AppItem> items = new ArrayList<AppItem>();
	private Activity activity;
	LayoutInflater inflater;
	SparseBooleanArray checkedStates;

	public AppStoreBackAdapter(Activity activity, ArrayList<AppItem> items) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkedStates = new SparseBooleanArray(items.size());
	}

	public final int getCount() {
		// An empty list reports 0 rows, so getView never divides by a zero size.
		return items.size() * 40;
	}

	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// The list repeats the items 40 times; map back to a real index.
		if ((position / items.size()) > 0) {
			// This reduces the position modulo the item count: with 4 items, position 10 becomes
			// 10 - 4*2 = 2.
			position = position - (items.size() * (position / items.size()));
		}

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

		final AppStoreBackViewHolder holder;

		// Only a new row is inflated and given a holder. A recycled row gets its holder back from
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_appstore_back, parent, false);

			holder = new AppStoreBackViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.imglogo);
			holder.title = (TextView) convertView.findViewById(R.id.txtname);

			// Marks the title as selected so that a marquee ellipsize can scroll long names.
			holder.title.setSelected(true);
			convertView.setTag(holder);
		} else {
			holder = (AppStoreBackViewHolder) convertView.getTag();
		}

		holder.title.setText(items.get(position).appName);

		// The icon request targets the holder's ImageView, so Glide cancels any earlier load still
		// pending for this recycled row.
		Glide.with(activity)
				.asBitmap()
				.load(items.get(position).iconUrl)
				.apply(new RequestOptions().centerCrop())
				.into(holder.logo);
		System.gc();
		return convertView;
	}

	final static class AppStoreBackViewHolder {
		ImageView logo;
		TextView title;
	}
}
