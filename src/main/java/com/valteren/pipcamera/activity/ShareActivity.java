/*
 * Shows the image that an editor screen saved and lets the user send it to Facebook, Instagram,
 * WhatsApp or any app from a chooser, or go back home. onCreate uses the "key" extra to choose
 * which editor's saved path to read, then loads that image with Glide. It also starts an
 * interstitial ad that shows itself as soon as it loads. When a network is available, it loads a
 * native ad and fills a promo panel with a random entry from StartActivity.adApps, toggling the
 * banner, promo and native containers as it goes. The share buttons wrap the file in a
 * FileProvider content URI.
 */
package com.valteren.pipcamera.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import config.AppConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.valteren.pipcamera.R;
import com.valteren.pipcamera.Splash.StartActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it keeps the last shared path across instances. The click handlers read it to
     * build the content URI.
     */
    static String imagePath;
    /**
     * The value of the "key" extra, which defaults to 1 when the extra is absent.
     */
    int check;
    NativeAd nativeAd;
    LinearLayout adUnitView;
    LinearLayout adLayout;

    InterstitialAd interstitialAd;
    private Uri shareUri;
    private ImageView shareMore, backButton, homeButton, imgwp, imgInsta, imgfb, finalImage;

    LinearLayout llAdView;
    RelativeLayout adProgress;


    String TAG;
    private TextView txtTitle, installbtn;
    private ImageView adIcon, narrowBanner;
    private RatingBar ratingBar;
    LinearLayout nativeAdContainer;
    private boolean adShown = false;

    private Animation blinkAnimation;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adLayout = findViewById(R.id.llAd);
        llAdView = findViewById(R.id.banner_layout);
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        finalImage = findViewById(R.id.finalimg);
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        finalImage.startAnimation(blinkAnimation);

        // The "key" extra tells which editor saved the image to share.
        check = getIntent().getIntExtra("key", 1);
        // A value other than 1, 2 or 3 assigns nothing, so imagePath keeps whatever an earlier
        // instance set.
        if (check == 1) {
            imagePath = pipimageEditor.savedImagePath;
        } else if (check == 2) {
            imagePath = activity_PiPShape.savedImagePath;
        } else if (check == 3) {
            imagePath = ShapeimageEdit.savedImagePath;
        }
        Glide.with(this)
                .load(imagePath)
                .into(finalImage);

        homeButton = findViewById(R.id.home);
        homeButton.setOnClickListener(this);
        imgwp = findViewById(R.id.iv_whatsapp);
        imgwp.setOnClickListener(this);
        imgInsta = findViewById(R.id.iv_instagram);
        imgInsta.setOnClickListener(this);
        imgfb = findViewById(R.id.iv_facebook);
        imgfb.setOnClickListener(this);
        shareMore = findViewById(R.id.iv_Share_More);
        shareMore.setOnClickListener(this);

        // The progress overlay starts visible. It is hidden by whichever comes first: this 5
        // second timer, the interstitial loading, or 2 seconds after an interstitial error.
        adProgress = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        adProgress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                adProgress.setVisibility(View.GONE);
            }
        }, 5000);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            public final void onAdClicked(Ad ad) {
            }

            public final void onAdLoaded(Ad ad) {
                // The interstitial is shown as soon as it loads, and the progress overlay is
                // hidden first.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    adProgress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            public final void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {

                    public final void run() {
                        adProgress.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            public final void onInterstitialDismissed(Ad ad) {
            }

            public final void onInterstitialDisplayed(Ad ad) {
            }

            public final void onLoggingImpression(Ad ad) {
            }
        });
        // The listener is set before loadAd, so onAdLoaded and onError reach it.
        interstitialAd.loadAd();

        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // When online, the banner area is made INVISIBLE, so it keeps its space, and the native
        // container is shown. When offline, the banner is visible and the native container is
        // removed with GONE.
        if (isNetworkAvailable()) {
            llAdView.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(TAG, "Fail" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad object other than the current nativeAd.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }

                    // Once native ad content arrives, both the promo panel and the banner area are
                    // hidden, so only the native ad stays on screen.
                    adLayout.setVisibility(View.GONE);
                    llAdView.setVisibility(View.GONE);
                    // Clears any earlier registration before the new views are registered below.
                    nativeAd.unregisterView();

                    // Add the Ad view into the ad container.
                    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

                    LayoutInflater inflater = LayoutInflater.from(ShareActivity.this);
                    // Inflate the Ad view.
                    adUnitView = (LinearLayout) inflater.inflate(R.layout.ad_unit_native, nativeAdContainer, false);
                    nativeAdContainer.addView(adUnitView);

                    // Create native UI using the ad metadata.
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(ShareActivity.this, nativeAd, true);
                    // Index 0 puts the AdChoices icon first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);
                    AdIconView nativeAdIcon = (AdIconView) adUnitView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adUnitView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adUnitView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adUnitView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // The call-to-action text is set even when the button is hidden. INVISIBLE
                    // keeps the button's space in the layout.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            adUnitView,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "Native ad impression logged!");
                }
            });
            nativeAd.loadAd();
        } else {
            llAdView.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }

        // This block runs after the native ad block. When online it overrides that block by
        // setting llAdView to GONE and showing the promo panel, and a later onAdLoaded hides the
        // panel again.
        if (isNetworkAvailable()) {
            // Show one of the promoted apps loaded on the start screen.

            llAdView.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            adIcon = (ImageView) findViewById(R.id.ad_app_icon);
            ratingBar = (RatingBar) findViewById(R.id.ad_stars);
            narrowBanner = (ImageView) findViewById(R.id.ad_banner);
            installbtn = (TextView) findViewById(R.id.ad_call_to_install);
            txtTitle = (TextView) findViewById(R.id.ad_appname);

            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so with 3 apps the index is 0, 1 or 2. An empty
            // list skips nextInt, which throws for a bound of 0.
            final int index = StartActivity.adApps.isEmpty() ? 0 : random.nextInt(StartActivity.adApps.size());

            // With no promoted apps, the panel is hidden and the banner area is shown instead.
            if (StartActivity.adApps.isEmpty()) {
                adLayout.setVisibility(View.GONE);
                llAdView.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).asBitmap().load(StartActivity.adApps.get(index).iconUrl).apply(new RequestOptions().centerCrop()).into(adIcon);
                Glide.with(this).asBitmap().load(StartActivity.adApps.get(index).bannerUrl).into(narrowBanner);
                txtTitle.setText(StartActivity.adApps.get(index).appName);
                // The rating is always four stars and is not taken from the app entry.
                ratingBar.setRating(4);
                installbtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // index is final, so this listener opens the same app that is displayed.
                        Uri link = Uri.parse(StartActivity.adApps.get(index).appUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, link);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else {
            llAdView.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // Both ad objects are released before the superclass teardown. nativeAd stays null when
        // the device was offline when the screen was created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
            finish();
    }

    @Override
    public void onClick(View view) {
        // Built once, with the credit text, and used by the three app-specific cases; the other
        // cases ignore it.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, AppConstants.appName + " Created By : " + AppConstants.developerName);
        switch (view.getId()) {


            case R.id.iv_facebook:
                try {
                    // setPackage limits delivery to that one app. If the app is missing,
                    // startActivity throws, and the catch shows a toast. Any other exception in
                    // this block, such as one from getUriForFile, shows the same toast.
                    intent.setPackage("com.facebook.katana");
                    // FileProvider turns the file path into a content URI under this authority,
                    // which must match the authority of a provider the app registers.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.valteren.pipcamera.provider", new File(imagePath)));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.valteren.pipcamera.provider", new File(imagePath)));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_whatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.valteren.pipcamera.provider", new File(imagePath)));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ic_back:

                finish();
                break;

            case R.id.iv_Share_More:
                // No package is set here, so the chooser lets the user pick any app that accepts
                // an image.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.appName + " Create By : " + AppConstants.developerName);
                shareUri = FileProvider.getUriForFile(this, "com.valteren.pipcamera.provider", new File(imagePath));
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            case R.id.home:
                Intent homeIntent = new Intent(ShareActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task
                // before MainActivity starts, so pressing back from there does not return here.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("check",700);
                startActivity(homeIntent);
                finish();

                break;
        }


    }
    /**
     * Returns false when there is no active network. A network that is still connecting also
     * counts as available.
     */
    private boolean isNetworkAvailable() {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
