/*
 * Uses a single frame, the letter picked in the alphabet grid, so the frame button is hidden. The
 * choice between gallery and camera comes from launchFlag instead of BitmapEffects.photoSource,
 * and the saved path is kept under share key 2.
 */
package com.valteren.pipcamera.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valteren.pipcamera.adapter.AlphabetAdapter;

/**
 * Letter editor: the photo sharp inside the letter chosen in the grid (BitmapEffects.selectedLetter,
 * 1 to 26), over its own blurred copy.
 */
public class activity_PiPShape extends PhotoEditorActivity {
    public static String savedImagePath;
    /** "1" when the grid opened this editor: the photo then comes from the gallery. */
    public static String launchFlag;

    public activity_PiPShape() {
        super(2);
    }

    @Override
    boolean fromGallery() {
        return "1".equals(launchFlag);
    }

    @Override
    int frameCount() {
        return 1;
    }

    @Override
    void drawFrame(ImageView view, Bitmap photo, int index) {
        // selectedLetter counts from 1, so letter 3 picks letterImages[2]. A new AlphabetAdapter
        // is built only to read that array.
        int letter = new AlphabetAdapter(this).letterImages[BitmapEffects.selectedLetter - 1];
        BitmapEffects.setBlurredFrame(this, view, photo, letter, photo.getWidth(), photo.getHeight());
    }

    @Override
    void setSavedImagePath(String path) {
        savedImagePath = path;
    }
}
