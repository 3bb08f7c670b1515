/*
 * Supplies three shape masks for the frame button to cycle through, and draws each one with
 * BitmapEffects.setBlurredFrame at the photo's size. It keeps the saved path in a static field
 * that share key 3 refers to.
 */
package com.valteren.pipcamera.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valteren.pipcamera.R;

/**
 * Shape editor: the photo sharp inside a shape, over its own blurred copy.
 */
public class ShapeimageEdit extends PhotoEditorActivity {
    public static String savedImagePath;
    private static final int[] SHAPES = {R.drawable.shape_circle, R.drawable.shape_diamond, R.drawable.shape_triangle};

    public ShapeimageEdit() {
        super(3);
    }

    @Override
    int frameCount() {
        return SHAPES.length;
    }

    @Override
    void drawFrame(ImageView view, Bitmap photo, int index) {
        BitmapEffects.setBlurredFrame(this, view, photo, SHAPES[index], photo.getWidth(), photo.getHeight());
    }

    @Override
    void setSavedImagePath(String path) {
        savedImagePath = path;
    }
}
