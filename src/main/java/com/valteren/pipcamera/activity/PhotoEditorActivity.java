/*
 * Runs one editing session. onCreate wires the tools and at once asks the gallery or the camera
 * for a photo. onActivityResult scales that photo to the screen width and shows it with the
 * subclass's frame. From then on the toolbar cycles frames, toggles the text and sticker tools, or
 * saves. Subclasses supply the frame count, the frame drawing, and the static field that holds the
 * saved path, and they pass the key that ShareActivity reads. photo is set only in
 * onActivityResult, and the frame tools and save work on it after that.
 */
package com.valteren.pipcamera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.valteren.pipcamera.R;
import com.valteren.pipcamera.adapter.FontAdapter;
import com.valteren.pipcamera.adapter.StickerAdapter;
import com.valteren.pipcamera.adapter.TextColorAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * What the three editors share: a photo from the gallery or the camera, shown sharp under its own
 * blurred copy with a frame cut out of it, a text and a sticker on top; saved as a JPEG in the
 * folder My creations lists, then shared.
 */
public abstract class PhotoEditorActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, FontAdapter.OnFontClickListener, TextColorAdapter.OnColorClickListener {
    static final String FOLDER = "/mnt/sdcard/Pictures/TextPhoto/";
    /**
     * FONTS, COLORS and STICKERS are indexed by the positions their adapters report, so the array
     * order is the order shown.
     */
    static final String[] FONTS = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSansMono.ttf"};
    static final String[] COLORS = {"#FFFFFF", "#000000", "#FF1744", "#FFEA00", "#00E676", "#2979FF"};
    static final Integer[] STICKERS = {R.drawable.sticker_circle, R.drawable.sticker_square, R.drawable.sticker_triangle};

    private final int shareKey;
    private Bitmap photo;
    /**
     * Index into the subclass's frames; it starts at 0 and onClick wraps it.
     */
    private int frameIndex;
    private ImageView photoView, frameView, stickerView;
    private EditText textView;
    private View textTools;
    private GridView stickerGrid;

    /** shareKey: the "key" ShareActivity reads to find this editor's savedImagePath. */
    PhotoEditorActivity(int shareKey) {
        this.shareKey = shareKey;
    }

    /** True for a photo from the gallery, false for one from the camera. */
    boolean fromGallery() {
        // Reads the shared static BitmapEffects.photoSource: 1 selects the gallery and any other
        // value the camera. activity_PiPShape overrides this method.
        return BitmapEffects.photoSource == 1;
    }

    /** How many frames the user can switch between. */
    abstract int frameCount();

    /** Shows photo's blurred copy in view, with frame number index cut out of it. */
    abstract void drawFrame(ImageView view, Bitmap photo, int index);

    /**
     * Called with the saved JPEG's path just before ShareActivity is started, which finds the path
     * through the subclass's static field.
     */
    abstract void setSavedImagePath(String path);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        frameView = (ImageView) findViewById(R.id.iv_frame);
        stickerView = (ImageView) findViewById(R.id.iv_sticker);
        textView = (EditText) findViewById(R.id.et_text);
        textTools = findViewById(R.id.ll_text_tools);
        stickerGrid = (GridView) findViewById(R.id.gv_stickers);
        for (int id : new int[]{R.id.iv_back, R.id.btn_frame, R.id.btn_text, R.id.btn_sticker, R.id.btn_save}) {
            findViewById(id).setOnClickListener(this);
        }
        // With fewer than two frames there is nothing to switch to, so the frame button is hidden;
        // activity_PiPShape is such a case.
        if (frameCount() < 2) {
            findViewById(R.id.btn_frame).setVisibility(View.GONE);
        }
        ((RecyclerView) findViewById(R.id.rv_fonts)).setAdapter(new FontAdapter(this, this, FONTS));
        ((RecyclerView) findViewById(R.id.rv_colors)).setAdapter(new TextColorAdapter(this, this, COLORS));
        stickerGrid.setAdapter(new StickerAdapter(this, new ArrayList<Integer>(Arrays.asList(STICKERS))));
        stickerGrid.setOnItemClickListener(this);

        // onActivityResult does not check the request code 1, so any result that arrives is read
        // as the photo.
        startActivityForResult(fromGallery()
                ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                : new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = null;
        if (resultCode == RESULT_OK && data != null) {
            // The gallery answers with the picture's URI, the camera with a bitmap.
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    picked = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Log.w("PhotoEditor", "Cannot read " + data.getData(), e);
                }
            } else {
                // When no output URI is given, the camera returns a small bitmap in the "data"
                // extra.
                picked = data.getParcelableExtra("data");
            }
        }
        if (picked == null) {
            // Back from the gallery or the camera without a photo closes the editor.
            finish();
            return;
        }
        // The subclasses pass the scaled photo's width and height to BitmapEffects as the frame's
        // size, so photo and frame match.
        photo = BitmapEffects.scaleBitmapToWidth(picked, getResources().getDisplayMetrics().widthPixels);
        photoView.setImageBitmap(photo);
        drawFrame(frameView, photo, frameIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_frame:
                // Example: with 3 frames the index goes 0, 1, 2, 0 on successive clicks.
                frameIndex = (frameIndex + 1) % frameCount();
                drawFrame(frameView, photo, frameIndex);
                break;
            case R.id.btn_text:
                // Once shown, the text field stays visible; only the font and colour tools are
                // toggled.
                textView.setVisibility(View.VISIBLE);
                textView.requestFocus();
                textTools.setVisibility(textTools.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_sticker:
                stickerGrid.setVisibility(stickerGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position maps straight onto STICKERS, because the adapter got a copy of the
        // same array in the same order.
        stickerView.setImageResource(STICKERS[position]);
        stickerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFontSelected(int position) {
        // The typeface is loaded from assets on every tap.
        textView.setTypeface(Typeface.createFromAsset(getAssets(), FONTS[position]));
    }

    @Override
    public void onColorSelected(int position) {
        textView.setTextColor(Color.parseColor(COLORS[position]));
    }

    /** Saves the picture area, with its text and sticker, and opens ShareActivity with it. */
    private void save() {
        // No cursor in the saved picture.
        textView.clearFocus();
        View picture = findViewById(R.id.fl_picture);
        // Drawing fl_picture's view tree into an ARGB_8888 bitmap captures the photo, frame, text
        // and sticker exactly as they are laid out on screen.
        Bitmap out = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(out));
        // The millisecond timestamp gives each save its own file name. mkdirs creates the folder
        // on the first save and does nothing once it exists.
        File file = new File(FOLDER, "PIP_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
            // On failure neither the stored path nor ShareActivity is touched, so the previous
            // saved path stays in place.
            return;
        }
        // The path must be stored before ShareActivity starts, since that screen finds it through
        // the static field its key points to.
        setSavedImagePath(file.getPath());
        startActivity(new Intent(this, ShareActivity.class).putExtra("key", shareKey));
    }
}
