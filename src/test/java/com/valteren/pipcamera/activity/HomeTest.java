/*
 * Robolectric tests of the home screen, MainActivity, which each test builds fresh with an int
 * "check" extra. A button test clicks a view, reads the permission request the click made, and
 * answers it through onRequestPermissionsResult. It then checks which screen the app starts and
 * with what. In the ad tests, every InterstitialAd load answers no fill unless
 * InterstitialAd.setTestAds(true) was called; with that call, a load opens a dialog.
 */
package com.valteren.pipcamera.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.valteren.pipcamera.R;
import com.valteren.pipcamera.Screens;
import com.valteren.pipcamera.adapter.PiPGrid;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valteren.pipcamera.Screens.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Two grants, one for each permission of the creation button's request; the other tests also
     * pass it as their grant answer.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @After
    public void noTestAds() {
        // The flag is one static field in BaseAd, shared by InterstitialAd and NativeAd, so a true
        // left here would make every later ad load in the process succeed.
        InterstitialAd.setTestAds(false);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready to find
     * and click. With check 300 the tests expect the ad overlay; with 700 they expect none.
     */
    private static MainActivity home(int check) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("check", check)).setup().get();
    }

    /**
     * Returns the permissions of the latest request after asserting its request code. The
     * permission screen is taken off the started-activity queue, so later checks see only screens
     * the app starts itself. Without that, the assertNull in the text PiP test would find it.
     */
    private static String[] requested(Activity activity, int requestCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        // The system's permission screen.
        shadowOf(activity).getNextStartedActivity();
        return request.requestedPermissions;
    }

    @Test
    public void check300ShowsTheOverlayUntilTheInterstitialFails() {
        // Test ads are off, so the interstitial load answers no fill and no dialog ever opens; the
        // overlay is expected to be hidden once Screens.wait(2100) returns.
        MainActivity home = home(300);
        View overlay = home.findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Screens.wait(2100);
        assertEquals(View.GONE, overlay.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // A home built with 700 never shows the overlay at all.
        assertEquals(View.GONE, home(700).findViewById(R.id.ll_Ad_Progress).getVisibility());
    }

    @Test
    public void aLoadedInterstitialIsShownAtOnce() {
        // With test ads on, the load calls onAdLoaded and InterstitialAd.show() opens an
        // AlertDialog, which ShadowDialog reports as the latest dialog. The overlay is already
        // gone right after setup.
        InterstitialAd.setTestAds(true);
        MainActivity home = home(300);
        assertEquals(View.GONE, home.findViewById(R.id.ll_Ad_Progress).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void textPipAsksForStorageThenOpensTheLetterGridOrSaysNo() {
        MainActivity home = home(700);
        home.findViewById(R.id.btn_textpip).performClick();
        // Request code 10 is this button's storage request.
        String[] storage = requested(home, 10);
        // A one-entry denial: the screen only toasts and starts nothing, so the same request can
        // still be answered with a grant below.
        home.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Sorry We cant process ahead due to denied pemission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onRequestPermissionsResult(10, storage, GRANTED);
        assertEquals(PiPGrid.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void myCreationAsksForStorageAndCameraThenOpensForResult200AndItsOkShowsTheOverlay() {
        MainActivity home = home(700);
        home.findViewById(R.id.btn_myCreation).performClick();
        // The order matters for assertArrayEquals: storage first, then camera.
        String[] permissions = requested(home, 11);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, permissions);
        home.onRequestPermissionsResult(11, permissions, GRANTED);
        // The creation screen is started for a result with request code 200, so it is read from
        // the for-result queue; receiveResult below answers that same intent.
        ShadowActivity.IntentForResult creation = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MyCreationActivity1.class.getName(), creation.intent.getComponent().getClassName());
        assertEquals(200, creation.requestCode);
        // Feeds RESULT_OK back as if the creation screen had closed; MyCreationTest's back test
        // shows that this is what that screen returns. The overlay showing again is the reaction
        // to that result.
        shadowOf(home).receiveResult(creation.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_Ad_Progress).getVisibility());
    }

    @Test
    public void editorButtonsAskForTheCameraThenOpenTheChosenEditor() {
        MainActivity home = home(700);
        home.findViewById(R.id.btn_Shapseditor).performClick();
        // Code 1 is the camera request, and no editor opens before it is answered.
        String[] camera = requested(home, 1);
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onRequestPermissionsResult(1, camera, GRANTED);
        assertEquals(ShapeimageEdit.class.getName(), next(home).getComponent().getClassName());
        // The Shapes button is expected to leave the static BitmapEffects.photoSource at 2.
        assertEquals(2, BitmapEffects.photoSource);
    }

    @Test
    public void theBackIconFinishesHome() {
        MainActivity home = home(700);
        home.findViewById(R.id.iv_back).performClick();
        assertTrue(home.isFinishing());
    }
}
