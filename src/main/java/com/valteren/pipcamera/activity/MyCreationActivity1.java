/*
 * Lists saved images from a fixed Pictures folder in a one-column grid, in reverse name order. It
 * carries out the row actions that reach it as an ActionListAdapter.OnItemActionListener: zoom,
 * share, set as wallpaper and delete. Paths live in the static ImageStore.imagePaths list, which
 * loadImages rebuilds and each action method indexes by the row position it receives. On Android
 * 6.0 and later the folder is read only once read-storage permission is held, either at start or
 * after request 5 is granted. A grant on request 5 re-sorts the list and refreshes the adapter.
 */
package com.valteren.pipcamera.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.valteren.pipcamera.R;
import com.valteren.pipcamera.adapter.ActionListAdapter;

import gallery.ImageStore;
import config.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class MyCreationActivity1 extends AppCompatActivity implements ActionListAdapter.OnItemActionListener {

    /**
     * Clears the shared list before refilling it, so repeated calls do not duplicate entries. The
     * folder is a fixed absolute path.
     */
    private static void loadImages() {

        ImageStore.imagePaths.clear();
        String path = "/mnt/sdcard/Pictures/TextPhoto/";
        File file = new File(path);
        ImageStore.addImagesFromFolder(file);

    }

    RecyclerView recyclerView;
    ActionListAdapter adapter;
    ImageView backButton;

    @Override
    public void onBackPressed() {
        // MainActivity treats RESULT_OK, for request 200, as the cue to show an interstitial.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new BackClickListener());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without read permission the list is neither cleared nor reloaded here. The adapter
            // then gets whatever ImageStore.imagePaths already holds, until request 5 is granted.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        } else {
            loadImages();
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Sorting and then reversing gives descending string order. For example, paths ending
        // 1.jpg, 3.jpg, 2.jpg come out as 3.jpg, 2.jpg, 1.jpg.
        Collections.sort(ImageStore.imagePaths);
        Collections.reverse(ImageStore.imagePaths);
        // The activity itself implements ActionListAdapter.OnItemActionListener, so the row
        // actions below land here.
        adapter = new ActionListAdapter(this, this, ImageStore.imagePaths);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Repeats the start-up load and sort, then refreshes the existing adapter rather than
        // building a new one.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
            Collections.sort(ImageStore.imagePaths);
            Collections.reverse(ImageStore.imagePaths);
            adapter.notifyDataSetChanged();
        }
    }

    final class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Each action method takes position as an index into ImageStore.imagePaths. It must be inside
     * the list's range, or get throws IndexOutOfBoundsException.
     */
    @Override
    public final void showZoomDialog(int position) {
        final Dialog zoomImageDialog = new Dialog(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        zoomImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zoomImageDialog.cancel();
        zoomImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        zoomImageDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        zoomImageDialog.setContentView(R.layout.creationzoom);
        // The dialog fills the screen.
        zoomImageDialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
        ImageView ivZoom = (ImageView) zoomImageDialog.findViewById(R.id.iv_creationzoom);
        ivZoom.setImageURI(Uri.parse(ImageStore.imagePaths.get(position)));
        zoomImageDialog.show();
    }

    /**
     * Shares one saved image as a file Uri, with a text line built from the shared text, the store
     * link and this app's package name. The chooser lets the user pick the target app.
     */
    @Override
    public final void shareImage(int position) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText + " Create By : " + AppConstants.storeLink + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageStore.imagePaths.get(position))));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    /**
     * Decodes the whole file at full size in ARGB_8888 and sets it as the system wallpaper.
     */
    @Override
    public final void setAsWallpaper(int position) {
        String imagePath = ImageStore.imagePaths.get(position);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            wallpaperManager.setBitmap(BitmapFactory.decodeFile(imagePath, options));
            // Suggests half the screen size after setting; a 1080 x 1920 display gives 540 x 960.
            wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks before deleting. position is fixed when the dialog opens, so it must still point at the
     * same row when YES is tapped.
     */
    @Override
    public final void confirmDelete(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm Delete...");
        alertDialog.setMessage("Are you sure you want delete this?");
        alertDialog.setIcon(R.drawable.delete);
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(ImageStore.imagePaths.get(position));
                if (file.exists()) {
                    file.delete();
                }
                // The entry leaves the list whether or not a file was found at its path.
                ImageStore.imagePaths.remove(position);
                adapter.notifyDataSetChanged();
                // Once the last image is deleted, a short toast tells the user the list is empty.
                if (ImageStore.imagePaths.size() == 0) {
                    Toast.makeText(MyCreationActivity1.this, "No Image Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setNegativeButton("NO", new CancelDialogListener());
        alertDialog.show();
    }

    /**
     * NO only closes the dialog; nothing is deleted.
     */
    final class CancelDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
}
