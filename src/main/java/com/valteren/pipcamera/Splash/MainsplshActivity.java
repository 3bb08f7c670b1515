/*
 * Shows the promoted apps through AppStoreBackAdapter, reusing StartActivity.showApps so both
 * screens share one list and one tap handler, and sends both buttons to this activity's onClick.
 * The layout must be set before showApps and the findViewById calls, because they look up views in
 * it.
 */
package com.valteren.pipcamera.Splash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.valteren.pipcamera.R;
import com.valteren.pipcamera.adapter.AppStoreBackAdapter;

/**
 * The exit screen, opened by home's system back: lists the promoted apps and lets the user leave
 * the app or go back home.
 */
public class MainsplshActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainsplsh);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StartActivity.showApps(this, new AppStoreBackAdapter(this, StartActivity.adApps));
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_exit) {
            // Closes home too, which lies under this screen in the task.
            finishAffinity();
        } else {
            // Any other view sent here, which is only btn_home, closes just this screen, so the
            // activity under it comes back.
            finish();
        }
    }
}
