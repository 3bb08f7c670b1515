/*
 * Supplies an AdapterView with the 26 letter images, one per position, taken from a fixed array of
 * drawable resource ids. getCount reports the array length and getItem the resource id at a
 * position. getView wraps a new ImageView showing that drawable in a new RelativeLayout on every
 * call and never reuses convertView.
 */
package com.valteren.pipcamera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valteren.pipcamera.R;

public final class AlphabetAdapter extends BaseAdapter {

	/**
	 * The order matters: index 0 is the A image and index 25 the Z image, and PiPGrid turns a
	 * tapped position into a letter number by adding one.
	 */
	public Integer[] letterImages = { R.drawable.pip_alphabet_a,
			R.drawable.pip_alphabet_b, R.drawable.pip_alphabet_c,
			R.drawable.pip_alphabet_d, R.drawable.pip_alphabet_e,
			R.drawable.pip_alphabet_f, R.drawable.pip_alphabet_g,
			R.drawable.pip_alphabet_h, R.drawable.pip_alphabet_i,
			R.drawable.pip_alphabet_j, R.drawable.pip_alphabet_k,
			R.drawable.pip_alphabet_l, R.drawable.pip_alphabet_m,
			R.drawable.pip_alphabet_n, R.drawable.pip_alphabet_o,
			R.drawable.pip_alphabet_p, R.drawable.pip_alphabet_q,
			R.drawable.pip_alphabet_r, R.drawable.pip_alphabet_s,
			R.drawable.pip_alphabet_t, R.drawable.pip_alphabet_u,
			R.drawable.pip_alphabet_v, R.drawable.pip_alphabet_w,
			R.drawable.pip_alphabet_x, R.drawable.pip_alphabet_y,
			R.drawable.pip_alphabet_z };

	private Context context;

	public AlphabetAdapter(Context context) {
		this.context = context;

	}

	public final int getCount() {
		return letterImages.length;
	}

	public final Object getItem(int position) {
		return letterImages[position];
	}

	/**
	 * Every position reports id 0, so the ids do not tell rows apart.
	 */
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * The position must be within 0..25, or reading letterImages throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {

		RelativeLayout layout = new RelativeLayout(context);
		layout.removeAllViewsInLayout();

		ImageView image = new ImageView(context);
		image.setImageResource(letterImages[position]);
		layout.addView(image);

		return layout;
	}

}
