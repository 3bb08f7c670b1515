/*
 * Runs the home screen, where four animated buttons open the picture-in-picture editor, the shape
 * editor, the saved-creations list or the PiPGrid screen. On Android 6.0 and later each button
 * first asks for any runtime permissions it needs. The editor buttons store their choice in
 * targetActivity. onRequestPermissionsResult reads it back to launch that editor once the camera
 * is granted, setting the shared BitmapEffects.photoSource first. Request codes link each
 * permission prompt to its follow-up: 1 for the camera, 10 for PiPGrid and 11 for the creations
 * list. An interstitial ad loads and shows on launch when the intent carries check 300, and again
 * when the creations list returns RESULT_OK on request 200.
 */
package com.valteren.pipcamera.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.valteren.pipcamera.R;
import com.valteren.pipcamera.Splash.MainsplshActivity;
import com.valteren.pipcamera.adapter.PiPGrid;

public class MainActivity extends AppCompatActivity {

    private ImageView pipImageButton;
    private ImageView shapeEditorButton;
    private ImageView myCreationButton;
    private ImageView textPipButton;
    private int selectedButtonId;
    /**
     * Which editor a camera grant opens: 1 for pipimageEditor, 2 for ShapeimageEdit, and 0, the
     * start value, for none. The two editor click listeners set it before openTargetEditor runs.
     */
    private int targetActivity = 0;
    /**
     * Storage and camera grant flags, recorded from the results of requests 0, 1 and 2.
     */
    private boolean storagePermissionGranted = false;
    private boolean cameraPermissionGranted = false;
    /**
     * Starts at 0; only the request-1 result path reads it or resets it.
     */
    private int permissionRequestStep = 0;

    /**
     * Progress overlay shown while an interstitial loads. A timer, a load error or a loaded ad
     * hides it, whichever comes first.
     */
    private RelativeLayout adProgress;
    private ImageView backButton;
    /**
     * The current interstitial; each load replaces it and onDestroy releases it.
     */
    private InterstitialAd interstitialAd;




    /**
     * Returns false at the first permission not granted. Below Android 6.0, or with a null
     * context, it returns true without checking, because permissions are granted at install there.
     * An empty permission list also yields true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Called by the two editor click listeners after they set targetActivity. If the camera is
     * already granted it launches the editor directly; otherwise the launch happens in
     * onRequestPermissionsResult under request 1.
     */
    private void openTargetEditor() {
        if (!hasPermissions(this, Manifest.permission.CAMERA)) {
            // The editors take the photo with the camera: request 1's result opens the editor.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        // Sets the shared BitmapEffects.photoSource before the editor starts, because the editor is
        // launched right after. The permission-result path sets 1 instead of 2 here. A
        // targetActivity of 0 starts nothing.
        BitmapEffects.photoSource = 2;
        if (targetActivity == 1)
            startActivity(new Intent(getApplicationContext(), pipimageEditor.class));
        else if (targetActivity == 2)
            startActivity(new Intent(getApplicationContext(), ShapeimageEdit.class));
    }

    private void loadInterstitialAd() {

        // A new InterstitialAd replaces the field on every call, after the old one is destroyed.
        // The listener below checks this field, not the ad argument.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this,
                getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // After a load error the overlay stays up for 2 seconds more and then hides; no ad
                // is shown.
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adProgress.setVisibility(View.GONE);
                    }
                }, 2000);

            }

            @Override
            public void onAdLoaded(Ad ad) {

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The overlay hides as soon as the ad shows, which can be before the 5-second
                    // timer set by the caller.
                    adProgress.setVisibility(View.GONE);
                    interstitialAd.show();
                }

            }

            // The remaining callbacks need no action here.
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

        });
        // Loading is asynchronous; the outcome arrives through the listener above.
        interstitialAd.loadAd();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 200 (the creations list) with RESULT_OK triggers an ad, and
        // MyCreationActivity1 sets RESULT_OK when back is pressed there. The 5-second timer hides
        // the overlay even if the ad never loads.
        if (resultCode == RESULT_OK && requestCode == 200) {

            adProgress.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adProgress.setVisibility(View.GONE);
                }
            }, 5000);

            loadInterstitialAd();

        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this screen. It opens MainsplshActivity for request 500, which
        // onActivityResult does not act on.
        Intent i = new Intent(this, MainsplshActivity.class);
        startActivityForResult(i, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pipImageButton = (ImageView) findViewById(R.id.btnpipImage);
        shapeEditorButton = (ImageView) findViewById(R.id.btn_Shapseditor);
        myCreationButton = (ImageView) findViewById(R.id.btn_myCreation);
        textPipButton = (ImageView) findViewById(R.id.btn_textpip);

        pipImageButton.setOnClickListener(new PipImageClickListener());
        shapeEditorButton.setOnClickListener(new ShapeEditorClickListener());
        myCreationButton.setOnClickListener(new MyCreationClickListener());
        textPipButton.setOnClickListener(new TextPipClickListener());

        adProgress = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        // The extra defaults to 700 when absent, so only a launch that passes check 300 shows the
        // ad on start. Every other launch hides the overlay at once.
        if (getIntent().getIntExtra("check", 700) == 300) {
            adProgress.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adProgress.setVisibility(View.GONE);
                }
            }, 5000);

            loadInterstitialAd();

        } else {

            adProgress.setVisibility(View.GONE);
        }

        backButton = (ImageView) findViewById(R.id.iv_back);
        // The on-screen back icon finishes the activity, unlike the hardware back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // One Animation instance drives both buttons on each side, so each pair slides in
        // together.
        Animation slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        pipImageButton.startAnimation(slideInRight);
        shapeEditorButton.startAnimation(slideInRight);

        Animation slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        textPipButton.startAnimation(slideInLeft);
        myCreationButton.startAnimation(slideInLeft);


    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Releases the current interstitial before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request has no results, and opens nothing.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 0) {
            // A grant on request 0 forces photoSource 1 before launching the editor chosen by
            // targetActivity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storagePermissionGranted = true;
                BitmapEffects.photoSource = 1;
                if (targetActivity == 1)
                    startActivity(new Intent(getApplicationContext(), pipimageEditor.class));
                else if (targetActivity == 2)
                    startActivity(new Intent(getApplicationContext(), ShapeimageEdit.class));
            }
        } else if (requestCode == 1) {
            // Only the first result is checked, since request 1 asks for the camera alone.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraPermissionGranted = true;
                // permissionRequestStep picks the photoSource: step 0 uses 2 and step 1 uses 1.
                // Step 1 is reset to 0 so the next grant takes the default path.
                if (permissionRequestStep == 0) {
                    BitmapEffects.photoSource = 2;
                    if (targetActivity == 1)
                        startActivity(new Intent(getApplicationContext(), pipimageEditor.class));
                    else if (targetActivity == 2)
                        startActivity(new Intent(getApplicationContext(), ShapeimageEdit.class));
                } else if (permissionRequestStep == 1) {
                    permissionRequestStep = 0;
                    BitmapEffects.photoSource = 1;
                    if (targetActivity == 1)
                        startActivity(new Intent(getApplicationContext(), pipimageEditor.class));
                    else if (targetActivity == 2)
                        startActivity(new Intent(getApplicationContext(), ShapeimageEdit.class));
                }
            }
        } else if (requestCode == 2) {
            // Request 2 only records flags and opens nothing. Index 0 is the storage result and
            // index 1 the camera result; any further results are ignored.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (i == 0) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                            storagePermissionGranted = true;
                        else {
                            storagePermissionGranted = false;
                        }
                    } else if (i == 1) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                            cameraPermissionGranted = true;
                        else {
                            cameraPermissionGranted = false;
                        }
                    }
                }
            }
        } else if (requestCode == 10) {

            // Any denial stops with a toast. The empty-result check at the top means an empty
            // array never falls through to the launch.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Sorry We cant process ahead due to denied pemission", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Every permission asked for by TextPipClickListener, which is storage write only, was
            // granted.
            startActivity(new Intent(getApplicationContext(), PiPGrid.class));
        } else if (requestCode == 11) {

            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Sorry We cant process ahead due to denied pemission", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Started for result 200 so that its return can trigger the interstitial in
            // onActivityResult.
            startActivityForResult(new Intent(MainActivity.this, MyCreationActivity1.class), 200);
        }

    }

    /**
     * Shape editor button; it selects targetActivity 2 and goes through the camera check.
     */
    final class ShapeEditorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedButtonId = R.id.btn_Shapseditor;
            targetActivity = 2;
            openTargetEditor();

        }
    }

    /**
     * Pip image button; same flow as the shape button, with targetActivity 1.
     */
    final class PipImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedButtonId = R.id.btnpipImage;
            targetActivity = 1;
            openTargetEditor();
        }
    }

    final class MyCreationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedButtonId = R.id.btn_myCreation;
            // From Android 6.0, both storage write and camera must be held before the creations
            // list opens. Otherwise request 11 asks for them, and its result opens the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (hasPermissions(MainActivity.this, permission)) {
                    startActivityForResult(new Intent(MainActivity.this, MyCreationActivity1.class), 200);

                } else
                    ActivityCompat.requestPermissions(MainActivity.this, permission, 11);

            } else {
                // Before Android 6.0 permissions come with the install, so the list opens
                // directly.
                startActivityForResult(new Intent(MainActivity.this, MyCreationActivity1.class), 200);

            }

        }
    }

    final class TextPipClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            selectedButtonId = R.id.btn_textpip;
            // PiPGrid needs only storage write; a missing grant goes through request 10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (hasPermissions(MainActivity.this, permission)) {
                    startActivity(new Intent(getApplicationContext(), PiPGrid.class));

                } else
                    ActivityCompat.requestPermissions(MainActivity.this, permission, 10);

            } else {
                startActivity(new Intent(getApplicationContext(), PiPGrid.class));

            }
        }
    }


}
