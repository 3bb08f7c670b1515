/*
 * Shows a RecyclerView list of color swatches, one per color string, and reports taps to a
 * listener by position. onCreateViewHolder inflates textcolors_items into a ColorViewHolder.
 * onBindViewHolder parses that position's string and paints the swatch's background with it. It
 * also attaches a click handler that passes the bound position to
 * OnColorClickListener.onColorSelected.
 */
package com.valteren.pipcamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valteren.pipcamera.R;

public final class TextColorAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	OnColorClickListener listener;
	/**
	 * Each entry must be a string that Color.parseColor accepts, such as "#FF0000" for red.
	 */
	String[] colors;

	public TextColorAdapter(Context context, OnColorClickListener listener,
			String[] colors) {
		this.context = context;
		this.listener = listener;
		this.colors = colors;
	}

	@Override
	public final int getItemCount() {
		return colors.length;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.textcolors_items, viewGroup, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		ColorViewHolder holder = (ColorViewHolder) viewHolder;

		// A string that Color.parseColor cannot read makes this bind throw an
		// IllegalArgumentException.
		holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
		// The handler keeps the position from bind time and reports that index into colors.
		holder.colorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				listener.onColorSelected(position);
			}
		});
	}

	/**
	 * Holds the ImageView whose background shows the color.
	 */
	public final class ColorViewHolder extends
			RecyclerView.ViewHolder {
		ImageView colorView;

		public ColorViewHolder(View itemView) {
			super(itemView);

			colorView = (ImageView) itemView
					.findViewById(R.id.iv_textcolortitem);
		}
	}

	/**
	 * Interface for when user select the color
	 * */
	public interface OnColorClickListener {

		/**
		 * Receives the index in colors of the swatch that was tapped.
		 */
		public void onColorSelected(int position);
	}
}
