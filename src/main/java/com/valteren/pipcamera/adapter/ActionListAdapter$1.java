package com.valteren.pipcamera.adapter;

import android.view.View;

/**
 * Forwards a click on a row's first button to adapter.listener, with the row position.
 */
final class ActionListAdapter$1 implements View.OnClickListener {
	final ActionListAdapter adapter;
	final int position;

	ActionListAdapter$1(ActionListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.listener.showZoomDialog(this.position);
	}
}
