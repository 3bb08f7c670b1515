/*
 * Binds a list of image paths to RecyclerView rows. Glide loads each row's thumbnail from its
 * path. Each of the row's four buttons gets a small listener that remembers the row position and
 * calls the matching method on the OnItemActionListener passed to the constructor. The adapter
 * keeps the caller's list object itself, so the caller's changes appear once the adapter is
 * notified.
 */
package com.valteren.pipcamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.valteren.pipcamera.R;

import java.util.List;

/**
 * One row per saved picture: its thumbnail and four buttons, whose clicks the four click
 * listeners below forward to listener with the row position.
 */
public final class ActionListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * context is used only to start Glide loads; imagePaths is the caller's own list.
	 */
	Context context;
	OnItemActionListener listener;
	List<String> imagePaths;

	public ActionListAdapter(Context context, OnItemActionListener listener,
			List<String> imagePaths) {
		this.context = context;
		this.listener = listener;
		this.imagePaths = imagePaths;
	}

	@Override
	public final int getItemCount() {
		return imagePaths.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {
		// Inflating with the parent but with attachToRoot false gives the row the RecyclerView's
		// layout params and leaves adding the row to the RecyclerView.
		return new ActionViewHolder(LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.action_list_item, viewGroup, false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			int position) {
		ActionViewHolder holder = (ActionViewHolder) viewHolder;
		// Glide cancels any load still pending on this ImageView, so a recycled row does not end
		// up showing the picture of the row it held before.
		Glide.with(context).load(imagePaths.get(position)).into(holder.thumbnail);
		// New listeners are set on every bind because a recycled holder moves to other positions.
		// Each listener captures the position at bind time, so it reports the position from the
		// row's last bind.
		holder.zoomButton.setOnClickListener(new ZoomClickListener(this, position));
		holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
		holder.wallpaperButton.setOnClickListener(new WallpaperClickListener(this, position));
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
	}

	/**
	 * Looks up the row's views once, when the row is created, so binding only sets their contents.
	 */
	public final class ActionViewHolder extends
			RecyclerView.ViewHolder {
		ImageView thumbnail;
		View zoomButton, shareButton, wallpaperButton, deleteButton;

		public ActionViewHolder(View itemView) {
			super(itemView);

			thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
			zoomButton = itemView.findViewById(R.id.btn_zoom);
			shareButton = itemView.findViewById(R.id.btn_share);
			wallpaperButton = itemView.findViewById(R.id.btn_wallpaper);
			deleteButton = itemView.findViewById(R.id.btn_delete);
		}
	}

	/**
	 * Forwards a click on a row's first button to adapter.listener, with the row position.
	 */
	static final class ZoomClickListener implements View.OnClickListener {
		/**
		 * Holding the adapter rather than its listener means a later change to adapter.listener is
		 * seen at click time.
		 */
		final ActionListAdapter adapter;
		final int position;

		ZoomClickListener(ActionListAdapter adapter, int position) {
			super();
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public final void onClick(View view) {
			adapter.listener.showZoomDialog(this.position);
		}
	}

	/**
	 * Forwards a click on a row's second button to adapter.listener, with the row position.
	 */
	static final class ShareClickListener implements View.OnClickListener {
		final ActionListAdapter adapter;
		final int position;

		ShareClickListener(ActionListAdapter adapter, int position) {
			super();
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public final void onClick(View view) {
			adapter.listener.shareImage(this.position);
		}
	}

	/**
	 * Forwards a click on a row's third button to adapter.listener, with the row position.
	 */
	static final class WallpaperClickListener implements View.OnClickListener {
		final ActionListAdapter adapter;
		final int position;

		WallpaperClickListener(ActionListAdapter adapter, int position) {
			super();
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public final void onClick(View view) {
			adapter.listener.setAsWallpaper(this.position);
		}
	}

	/**
	 * Forwards a click on a row's fourth button to adapter.listener, with the row position.
	 */
	static final class DeleteClickListener implements View.OnClickListener {
		final ActionListAdapter adapter;
		final int position;

		DeleteClickListener(ActionListAdapter adapter, int position) {
			super();
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public final void onClick(View view) {
			adapter.listener.confirmDelete(this.position);
		}
	}

	/**
	 * The row buttons' actions, in the row's order.
	 * */
	public interface OnItemActionListener {

		/**
		 * position indexes the list given to the adapter, so implementations read the path from
		 * that same list.
		 */
		public void showZoomDialog(int position);

		public void shareImage(int position);

		public void setAsWallpaper(int position);

		public void confirmDelete(int position);
	}
}
