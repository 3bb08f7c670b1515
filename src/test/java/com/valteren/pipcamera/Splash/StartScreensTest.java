/*
 * Checks the two splash screens with Robolectric. First the start screen's list, a tap on an app
 * and the start button; then back on home, and the exit screen's two buttons.
 */
package com.valteren.pipcamera.Splash;

import android.content.Intent;
import android.widget.ListView;

import com.valteren.pipcamera.R;
import com.valteren.pipcamera.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valteren.pipcamera.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Test
    public void startScreenListsThePromotedAppsAndOpensHomeWithCheck300() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ListView apps = start.findViewById(R.id.lv_apps);
        // Three valid lines were read from the asset. The adapter count of 120 shows that the rows
        // repeat those apps.
        assertEquals(3, StartActivity.adApps.size());
        assertEquals(120, apps.getAdapter().getCount());
        // Row 4 repeats the second app.
        apps.performItemClick(null, 4, 4);
        // next consumes the intent it returns, so the later next(start) sees only the home intent.
        Intent store = next(start);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(StartActivity.adApps.get(1).appUrl, store.getDataString());

        start.findViewById(R.id.btn_start).performClick();
        Intent home = next(start);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(300, home.getIntExtra("check", 0));
    }

    @Test
    public void homesSystemBackOpensTheExitScreenWhoseChoicesLeaveOrGoBack() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onBackPressed();
        // Back on home starts an activity for a result instead of finishing home; only the request
        // code is checked here.
        assertEquals(500, shadowOf(home).getNextStartedActivityForResult().requestCode);

        MainsplshActivity exit = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        ListView apps = exit.findViewById(R.id.lv_apps);
        assertEquals(120, apps.getAdapter().getCount());
        exit.findViewById(R.id.btn_home).performClick();
        // isFinishing is true after both finish and finishAffinity, so this only shows that each
        // button closes the screen.
        assertTrue(exit.isFinishing());

        // A new exit screen is built because the first one is already finishing.
        exit = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());
    }
}
