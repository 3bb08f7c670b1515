/*
 * Shows a RecyclerView list with one sample TextView per font asset path and reports taps to a
 * listener by position. onCreateViewHolder inflates textfont_items into a FontViewHolder.
 * onBindViewHolder loads the typeface for that position from the app's assets and applies it to
 * the TextView. It also attaches a click handler that passes the bound position to
 * OnFontClickListener.onFontSelected.
 */
package com.valteren.pipcamera.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valteren.pipcamera.R;

public final class FontAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	OnFontClickListener listener;
	/**
	 * Each entry is a path inside the app's assets, read with Typeface.createFromAsset.
	 */
	String[] fonts;

	public FontAdapter(Context context, OnFontClickListener listener,
			String[] fonts) {
		this.context = context;
		this.listener = listener;
		this.fonts = fonts;
	}

	@Override
	public final int getItemCount() {
		return fonts.length;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		return new FontViewHolder(LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.textfont_items, viewGroup, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		FontViewHolder holder = (FontViewHolder) viewHolder;

		// A new Typeface is created on every bind. A path that names no asset makes
		// createFromAsset throw a RuntimeException.
		Typeface fontTypeface = Typeface.createFromAsset(context.getAssets(),
				fonts[position]);

		holder.fontView.setTypeface(fontTypeface);
		// The handler keeps the position from bind time, so the listener receives that index into
		// fonts.
		holder.fontView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				listener.onFontSelected(position);
			}
		});
	}

	/**
	 * Holds the TextView that shows the sample text in its font.
	 */
	public final class FontViewHolder extends
			RecyclerView.ViewHolder {
		TextView fontView;

		public FontViewHolder(View itemView) {
			super(itemView);

			fontView = (TextView) itemView.findViewById(R.id.tv_textfontitem);
		}
	}

	/**
	 * Interface for when user select the font
	 * */
	public interface OnFontClickListener {

		/**
		 * Receives the index in fonts of the row that was tapped.
		 */
		public void onFontSelected(int position);
	}
}
