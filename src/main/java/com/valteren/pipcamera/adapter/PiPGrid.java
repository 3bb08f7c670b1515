/*
 * Shows the alphabet images in a grid and opens the shape screen for the letter the user taps.
 * onCreate sets the layout, connects the back button, and binds an AlphabetAdapter to the
 * GridView. A tap stores the letter's 1-based number in BitmapEffects.selectedLetter, sets
 * activity_PiPShape.launchFlag to "1", and then starts activity_PiPShape. The choice is passed
 * through these static fields rather than through Intent extras.
 */
package com.valteren.pipcamera.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.pipcamera.R;
import com.valteren.pipcamera.activity.BitmapEffects;
import com.valteren.pipcamera.activity.activity_PiPShape;

public class PiPGrid extends Activity {
	public static int selectedPosition;
	private GridView gridView;
	private AlphabetAdapter adapter;
	private TextView headerTitle;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridimageview);
		
		backButton = (ImageView) findViewById(R.id.iv_back);
		// The back button finishes this activity, which returns to whichever screen started it.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		headerTitle = (TextView) findViewById(R.id.headertitle);
		gridView = (GridView) findViewById(R.id.Img_gridView);

		// The adapter takes this activity as its context for the views it creates.
		adapter = new AlphabetAdapter(PiPGrid.this);
		/**************** Create Grid View-Item Click Listener ****************/
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnGridItemClickListener());
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	final class OnGridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public final void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			// Position 0 (A) becomes 1 and position 25 (Z) becomes 26. Both static fields are set
			// before startActivity so that they hold this tap's values when the next screen
			// starts.
			BitmapEffects.selectedLetter = position + 1;
			activity_PiPShape.launchFlag = "1";
			startActivity(new Intent(PiPGrid.this, activity_PiPShape.class));
		}
	}
}
