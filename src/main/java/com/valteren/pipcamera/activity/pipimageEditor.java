/*
 * Cycles through two frames, each a mask paired with its border overlay, and draws them with
 * BitmapEffects.setBlurredFrameWithOverlay at the photo's size. The photo source follows
 * BitmapEffects.photoSource, and the saved path is kept under share key 1.
 */
package com.valteren.pipcamera.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valteren.pipcamera.R;

/**
 * PIP image: the photo sharp inside a frame, over its own blurred copy.
 */
public class pipimageEditor extends PhotoEditorActivity {
    public static String savedImagePath;
    /** Each mask is the frame's opening, and the overlay with the same index is its border. */
    private static final int[] MASKS = {R.drawable.pip_mask_1, R.drawable.pip_mask_2};
    private static final int[] OVERLAYS = {R.drawable.pip_frame_1, R.drawable.pip_frame_2};

    public pipimageEditor() {
        super(1);
    }

    @Override
    int frameCount() {
        // MASKS and OVERLAYS must stay the same length, since the index bounded by MASKS also
        // reads OVERLAYS.
        return MASKS.length;
    }

    @Override
    void drawFrame(ImageView view, Bitmap photo, int index) {
        BitmapEffects.setBlurredFrameWithOverlay(this, view, photo, MASKS[index], OVERLAYS[index],
                photo.getWidth(), photo.getHeight());
    }

    @Override
    void setSavedImagePath(String path) {
        savedImagePath = path;
    }
}
