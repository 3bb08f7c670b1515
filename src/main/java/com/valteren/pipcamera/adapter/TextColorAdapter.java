package com.valteren.pipcamera.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valteren.pipcamera.R;

/**
 * RecyclerView adapter showing one swatch per color string; tapping a swatch reports its index to
 * listener.
 */
public final class TextColorAdapter extends
		android.support.v7.widget.RecyclerView.a_2 {

	Context context;
	OnColorClickListener listener;
	String[] colors;

	public TextColorAdapter(Context context, OnColorClickListener listener,
			String[] colors) {
		this.context = context;
		this.listener = listener;
		this.colors = colors;
	}

	@Override
	public final int a() {
		return colors.length;
	}

	@Override
	public final android.support.v7.widget.RecyclerView.w_2 a(
			ViewGroup viewGroup) {
		return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.textcolors_items, viewGroup, false));
	}

	@Override
	public final void a(android.support.v7.widget.RecyclerView.w_2 viewHolder,
			final int position) {
		ColorViewHolder holder = (ColorViewHolder) viewHolder;

		// Color.parseColor throws IllegalArgumentException for an unparseable entry; it accepts
		// forms such as "#RRGGBB", "#AARRGGBB" or names like "red".
		holder.colorView.setBackgroundColor(Color.parseColor(colors[position]));
		holder.colorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View arg0) {
				// The index is captured at bind time and refers into colors.
				listener.onColorSelected(position);
			}
		});
	}

	public final class ColorViewHolder extends
			android.support.v7.widget.RecyclerView.w_2 {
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

		public void onColorSelected(int position);
	}
}
