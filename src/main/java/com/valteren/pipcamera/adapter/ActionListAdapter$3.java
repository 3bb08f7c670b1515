package com.valteren.pipcamera.adapter;

import android.view.View;

/**
 * Forwards a click on a row's third button to adapter.listener, with the row position.
 */
final class ActionListAdapter$3 implements View.OnClickListener {
	final ActionListAdapter adapter;
	final int position;

	ActionListAdapter$3(ActionListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.listener.setAsWallpaper(this.position);
	}
}
