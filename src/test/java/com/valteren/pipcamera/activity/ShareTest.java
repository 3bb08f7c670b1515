/*
 * Robolectric tests of the share screen, ShareActivity, opened with key 3 for a JPEG that is
 * written before each test and named in ShapeimageEdit.savedImagePath. StartActivity is also built
 * before each test, so the static StartActivity.adApps list is filled; the share screen draws on
 * that list for its ad area. NativeAd loads answer no fill unless NativeAd.setTestAds(true) was
 * called, so a promoted app shows by default. The static values these tests change are reset after
 * each test.
 */
package com.valteren.pipcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.valteren.pipcamera.R;
import com.valteren.pipcamera.Screens;
import com.valteren.pipcamera.Splash.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.valteren.pipcamera.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Its name ends the content Uri that the first test expects.
     */
    private final File picture = new File(PhotoEditorActivity.FOLDER, "PIP_5000.jpg");

    @Before
    public void savePicture() throws Exception {
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A static field, which the share screen built later is expected to share from.
        ShapeimageEdit.savedImagePath = picture.getPath();
        // The start screen loads the promoted apps.
        Robolectric.buildActivity(StartActivity.class).setup();
    }

    @After
    public void cleanUp() {
        picture.delete();
        // The same static flag in BaseAd as InterstitialAd.setTestAds, so leaving it on would make
        // every later ad load in the process succeed.
        NativeAd.setTestAds(false);
        // adApps is static; clearing it keeps one test's trimmed or emptied list out of the next
        // test.
        StartActivity.adApps.clear();
    }

    private static ShareActivity share() {
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("key", 3)).setup().get();
    }

    private static Uri stream(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void sharesToAnAppsPackageWithAContentUriOrSaysItIsMissing() {
        ShareActivity screen = share();
        screen.findViewById(R.id.iv_whatsapp).performClick();
        // WhatsApp gets an intent aimed at its package. The intent carries a content Uri with
        // authority com.valteren.pipcamera.provider and path creations/PIP_5000.jpg.
        Intent whatsapp = next(screen);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("content://com.valteren.pipcamera.provider/creations/PIP_5000.jpg", stream(whatsapp).toString());

        // From here on, Robolectric resolves started intents against installed packages and throws
        // ActivityNotFoundException when none matches. Instagram is not installed, so the screen
        // is expected to toast instead of starting it. This is turned on only after the WhatsApp
        // click, which would otherwise fail the same way.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.iv_instagram).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMoreOpensAChooserWithThePicture() {
        ShareActivity screen = share();
        screen.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the authority is checked: the chooser's inner send intent must carry the provider's
        // content Uri.
        assertEquals("com.valteren.pipcamera.provider", stream(send).getAuthority());
    }

    @Test
    public void homeClearsTheTaskAndOpensHomeWithCheck700() {
        ShareActivity screen = share();
        screen.findViewById(R.id.home).performClick();
        Intent home = next(screen);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(700, home.getIntExtra("check", 0));
        // Compared with equality, so no other flag may be set on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The screen finishes itself after starting home; HomeTest builds home with the same check
        // of 700.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlineShowsAPromotedAppOrTheNativeAdOnceItLoads() {
        // With the network as Robolectric sets it up and native ads answering no fill, the ad area
        // is expected to show a promoted app.
        ShareActivity screen = share();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAd).getVisibility());
        String name = ((TextView) screen.findViewById(R.id.ad_appname)).getText().toString();
        // The name must match some app in adApps, though which one is not fixed.
        assertTrue(name, StartActivity.adApps.stream().anyMatch(app -> app.appName.equals(name)));

        // Now the native ad load calls onAdLoaded, so the ad area gives way to the native ad,
        // which is expected as the container's only child.
        NativeAd.setTestAds(true);
        screen = share();
        // NativeAd posts its answer to the main looper after loadAd returns, so the checks come
        // after Screens.wait(0).
        Screens.wait(0);
        assertEquals(View.GONE, screen.findViewById(R.id.llAd).getVisibility());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void withOnePromotedAppItIsTheOneShown() {
        // Keeps only the first promoted app.
        StartActivity.adApps.subList(1, StartActivity.adApps.size()).clear();
        // Ten fresh screens, so a choice that differs between screens would show up; with one app,
        // every screen must show that app.
        for (int i = 0; i < 10; i++) {
            TextView name = share().findViewById(R.id.ad_appname);
            assertEquals(StartActivity.adApps.get(0).appName, name.getText().toString());
        }
    }

    @Test
    public void offlineOrWithoutPromotedAppsShowsTheBanner() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no promoted apps, the banner shows even while online.
        StartActivity.adApps.clear();
        assertEquals(View.VISIBLE, share().findViewById(R.id.banner_layout).getVisibility());
        // A null active network is how Robolectric reports no connection; the banner must show
        // then too.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, share().findViewById(R.id.banner_layout).getVisibility());
    }
}
