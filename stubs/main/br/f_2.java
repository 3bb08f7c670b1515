// Stand-in for an outside image loader's request options, under the short name the app calls
// (no served package has it).
package br;

import android.widget.ImageView;

/** How a loaded image is fitted into its ImageView. */
public class f_2 {
    ImageView.ScaleType scaleType;

    /** Crops the image to fill the view, centred. */
    public f_2 e() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** A copy of these options. */
    public f_2 c() {
        f_2 copy = new f_2();
        copy.scaleType = scaleType;
        return copy;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
