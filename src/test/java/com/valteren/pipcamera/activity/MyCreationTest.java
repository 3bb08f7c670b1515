/*
 * Robolectric tests of the saved-pictures screen, MyCreationActivity1. Before each test, two small
 * JPEGs are written to PhotoEditorActivity.FOLDER and read permission is granted, so the screen
 * lists them as soon as it is built; the files are removed afterwards. Rows are clicked by their
 * index in the RecyclerView. The list is ordered by name, newest first, so row 0 is PIP_2000 and
 * row 1 is PIP_1000 until a deletion shifts them. ImageStore.imagePaths is a static list that the
 * tests read and clear directly.
 */
package com.valteren.pipcamera.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valteren.pipcamera.R;
import com.valteren.pipcamera.Screens;
import com.valteren.pipcamera.shadows.ShadowWallpaperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import config.AppConstants;
import gallery.ImageStore;

import static com.valteren.pipcamera.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Only the names differ: PIP_2000 sorts after PIP_1000, and that name order is what "newest
     * first" means in these tests.
     */
    private final File older = new File(PhotoEditorActivity.FOLDER, "PIP_1000.jpg");
    private final File newer = new File(PhotoEditorActivity.FOLDER, "PIP_2000.jpg");
    private MyCreationActivity1 creations;

    @Before
    public void openWithTwoPictures() throws Exception {
        // Creates the folder on the first run; on an existing folder, mkdirs just returns false.
        older.getParentFile().mkdirs();
        for (File file : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 40 by 30 picture, so the wallpaper test can recognise it by its width of 40.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Granted before the activity is built, so the screen lists the pictures without asking.
        // The second test denies it again to reach the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        creations = Robolectric.buildActivity(MyCreationActivity1.class).setup().get();
    }

    @After
    public void removePictures() {
        // delete on a file that the delete test already removed returns false and throws nothing.
        older.delete();
        newer.delete();
    }

    /**
     * Works only on rows that the RecyclerView has laid out as children; the first test shows that
     * both rows are.
     */
    private void clickRow(int row, int button) {
        ((ViewGroup) creations.findViewById(R.id.rv_mycreation)).getChildAt(row).findViewById(button).performClick();
    }

    @Test
    public void listsTheSavedPicturesNewestNameFirst() {
        // Newer before older, that is, descending name order.
        assertEquals(Arrays.asList(newer.getPath(), older.getPath()), ImageStore.imagePaths);
        assertEquals(2, ((ViewGroup) creations.findViewById(R.id.rv_mycreation)).getChildCount());
    }

    @Test
    public void grantingReadOnTheScreensRequestListsThePictures() {
        // The static list still holds the two paths that the @Before screen listed, so it is
        // emptied and the new screen starts with none.
        ImageStore.imagePaths.clear();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        creations = Robolectric.buildActivity(MyCreationActivity1.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(creations).getLastRequestedPermission();
        // Request code 5 is the screen's read request; until it is answered, the list has no rows.
        assertEquals(5, request.requestCode);
        assertEquals(0, ((ViewGroup) creations.findViewById(R.id.rv_mycreation)).getChildCount());
        // Granted on the application before the answer is delivered, so any permission check the
        // screen makes while handling the answer also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        creations.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.wait(100);
        assertEquals(2, ((ViewGroup) creations.findViewById(R.id.rv_mycreation)).getChildCount());
    }

    @Test
    public void zoomShowsThePictureInADialog() {
        // Row 1 is PIP_1000.
        clickRow(1, R.id.btn_zoom);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        // The dialog's image must hold a drawable, which shows that the picture was loaded into
        // it.
        assertNotNull(((ImageView) zoom.findViewById(R.id.iv_creationzoom)).getDrawable());
    }

    @Test
    public void shareSendsThePictureAndTheShareTextThroughAChooser() {
        // Row 1 again, so the shared Uri must be that of older. This screen shares a file Uri,
        // unlike the content Uri that ShareTest expects.
        clickRow(1, R.id.btn_share);
        Intent chooser = next(creations);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text itself is the failure message, so a mismatch prints it. It must start with the
        // share text and end with the store link followed by the app's package name.
        assertTrue(text, text.startsWith(AppConstants.shareText) && text.endsWith(AppConstants.storeLink + "com.valteren.pipcamera"));
    }

    @Test
    public void wallpaperSetsThePicture() {
        // Row 0 is PIP_2000, which is also 40 pixels wide.
        clickRow(0, R.id.btn_wallpaper);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        WallpaperManager wallpaper = WallpaperManager.getInstance(creations);
        // WallpaperManager is backed here by the registered ShadowWallpaperManager, which keeps
        // the bitmap that was set last.
        assertEquals(40, ((ShadowWallpaperManager) Shadow.extract(wallpaper)).getBitmap().getWidth());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndTheRowAndSaysWhenNoneIsLeft() {
        deleteRow0(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        deleteRow0(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertEquals(1, ((ViewGroup) creations.findViewById(R.id.rv_mycreation)).getChildCount());
        deleteRow0(DialogInterface.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    private void deleteRow0(int answer) {
        clickRow(0, R.id.btn_delete);
        // Answers the confirmation dialog that the row's delete button opened; BUTTON_NEGATIVE or
        // BUTTON_POSITIVE picks the answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        Screens.wait(0);
    }

    @Test
    public void backReturnsOk() {
        // HomeTest feeds this RESULT_OK back to the home screen.
        creations.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(creations).getResultCode());
    }
}
