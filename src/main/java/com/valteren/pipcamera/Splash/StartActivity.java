/*
 * Shows the promoted apps and a start button that opens MainActivity and closes this screen. The
 * app list is the static adApps, which showApps fills on first use from a tab-separated asset
 * file. It is kept for the life of the process and shared with MainsplshActivity. showApps also
 * sets the tap handler, which sends the chosen app's link to whatever activity can view it.
 */
package com.valteren.pipcamera.Splash;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valteren.pipcamera.R;
import com.valteren.pipcamera.activity.MainActivity;
import com.valteren.pipcamera.adapter.AppStoreAdapter;

import cp.AppItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The launcher: lists the promoted apps and starts the home screen.
 */
public class StartActivity extends AppCompatActivity {
    /** The promoted apps, loaded once from assets/apps/apps.txt (name, icon, banner, link). */
    public static final ArrayList<AppItem> adApps = new ArrayList<AppItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showApps(this, new AppStoreAdapter(this, adApps));
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 300 makes home show the progress overlay and load an interstitial.
                startActivity(new Intent(StartActivity.this, MainActivity.class).putExtra("check", 300));
                // Finishing removes the start screen from the back stack, so back from home does
                // not return here.
                finish();
            }
        });
    }

    /** Lists the promoted apps in the activity's lv_apps; a tap opens that app's link. */
    static void showApps(final Activity activity, BaseAdapter adapter) {
        // Only an empty list triggers a load, so the second screen reuses what the first one read.
        // If the asset is missing, the list stays empty and the next call tries again.
        if (adApps.isEmpty()) {
            loadApps(activity);
        }
        ListView list = (ListView) activity.findViewById(R.id.lv_apps);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapters repeat the apps, so the position is taken modulo their count.
                Uri link = Uri.parse(adApps.get(position % adApps.size()).appUrl);
                // When no app can handle the link, startActivity throws ActivityNotFoundException,
                // and the user sees a toast instead of a crash.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private static void loadApps(Activity activity) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("apps/apps.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Example: a line "Name<TAB>icon<TAB>banner<TAB>link" gives one AppItem. Lines
                // with more or fewer than four fields are skipped, and so are blank lines, which
                // split into a single field.
                String[] fields = line.split("\t");
                if (fields.length == 4) {
                    adApps.add(new AppItem(fields[0], fields[1], fields[2], fields[3]));
                }
            }
        } catch (IOException e) {
            // A read error keeps the items added before it, and the screens list those.
            Log.w("StartActivity", "No promoted apps", e);
        }
    }
}
