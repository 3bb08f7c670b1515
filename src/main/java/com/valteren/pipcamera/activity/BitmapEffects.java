/*
 * Builds blurred, frame-shaped images for ImageViews and keeps editor settings in public static
 * fields. blurBitmap shrinks a photo to 40% of its size and runs a RenderScript blur on it. Both
 * frame methods call blurBitmap and stretch the result over a canvas of the requested size. They
 * then cut the frame or mask resource out with DST_OUT, so the blur stays only where that resource
 * is transparent. The overlay variant then paints a second resource on top. scaleBitmapToWidth
 * resizes a bitmap to a target width and keeps its proportions.
 */
package com.valteren.pipcamera.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

public final class BitmapEffects {
    /**
     * Recreated on every blurBitmap call and destroyed before that call returns, so it holds no
     * usable script between calls.
     */
    private static ScriptIntrinsicBlur blurScript;
    /**
     * Set as a side effect of scaleBitmapToWidth and keeps the ratio of the last bitmap scaled.
     */
    private static float aspectRatio;
    public static Bitmap overlayBitmap;
    /** The letter chosen in the letter grid, 1 (a) to 26 (z). */
    public static int selectedLetter;
    /** Where the editor takes its photo from: 1 the gallery, 2 the camera. */
    public static int photoSource;
    public static int frameSize;
    public static Bitmap maskBitmap;
    public static Bitmap backgroundBitmap;

    // Downscales the bitmap to 40% and blurs it with RenderScript.
    public static Bitmap blurBitmap(Context context, Bitmap bitmap){
        // Blurring the smaller copy costs less work. For example, 1000x500 becomes 400x200, and
        // the frame methods later stretch it back to their target size. Filtering is off for this
        // scaling step.
        Bitmap out = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.40f), Math.round(bitmap.getHeight() * 0.40f), false);
        // A second bitmap of the same size receives the blur output, because the input and output
        // need separate allocations.
        Bitmap outputBitmap = Bitmap.createBitmap(out);
        RenderScript rs = RenderScript.create(context);
        blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, out);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25. This radius is applied at the
        // reduced 40% size, so the blur looks stronger once the result is stretched.
        float blurRadius = 10f;
        blurScript.setRadius(blurRadius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        // forEach writes only into the output allocation. copyTo moves the pixels back into the
        // Java bitmap before the native resources are destroyed below.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outputBitmap;
    }

    public static Bitmap scaleBitmapToWidth(Bitmap originalBitmap, int width){
        int destHeight, destWidth;
        // Width divided by height: 400x200 gives 2.0, so a target width of 100 yields 100x50
        // through the first branch.
        aspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
        if(aspectRatio > 0)
        {
            destWidth  = width;
            destHeight = (int) ((float) width / aspectRatio);
        }
        else
        {
            destWidth  = (int) ((float) width * aspectRatio);
            destHeight = width;
        }
        return Bitmap.createScaledBitmap(originalBitmap, destWidth, destHeight, true);
    }


    // Draws the blurred bitmap and cuts the frame resource out of it (DST_OUT).
    public static void setBlurredFrame(Context context, ImageView imageView, Bitmap bitmap, int frame,
                                                 int frameWidth, int frameHeight){
        Bitmap blurredBitmap = blurBitmap(context, bitmap);
        Bitmap frameBitmap= BitmapFactory.decodeResource(context.getResources(), frame);

        // ARGB_8888 has an alpha channel, which the DST_OUT step needs in order to leave
        // transparent holes.
        Bitmap outputBitmap = Bitmap.createBitmap(frameWidth, frameHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Rect dest = new Rect(0, 0, frameWidth, frameHeight);
        // Drawn with no paint, the blurred image is stretched to fill the whole frame size.
        canvas.drawBitmap(blurredBitmap, new Rect(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight()), dest, null);
        // DST_OUT erases the blur wherever frame pixels are opaque, scaled by their alpha, so the
        // blur survives only in the frame's transparent areas.
        canvas.drawBitmap(frameBitmap, new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight()), dest, paint);
        paint.setXfermode(null);
        imageView.setImageBitmap(outputBitmap);
        // CENTER shows the bitmap centred at its own pixel size, without scaling.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    // Same as setBlurredFrame, then draws an overlay resource on top.
    public static void setBlurredFrameWithOverlay(Context context, ImageView imageView, Bitmap images, int mask,
                                                  int overlay, int width, int height){
        Bitmap blurredBitmap = blurBitmap(context, images);
        // These locals shadow the static maskBitmap and overlayBitmap fields, which this method
        // leaves unchanged.
        Bitmap maskBitmap= BitmapFactory.decodeResource(context.getResources(), mask);
        Bitmap overlayBitmap= BitmapFactory.decodeResource(context.getResources(), overlay);
        Bitmap outputBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        final Rect dest = new Rect(0, 0, width, height);
        canvas.drawBitmap(blurredBitmap, new Rect(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight()), dest, null);
        canvas.drawBitmap(maskBitmap, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), dest, paint);
        // The overlay is drawn after the mask and with a null paint, so it is composited normally
        // and is not cut out. Swapping these two draws would erase part of the overlay.
        canvas.drawBitmap(overlayBitmap, new Rect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight()), dest, null);
        paint.setXfermode(null);
        imageView.setImageBitmap(outputBitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER);

    }
}
