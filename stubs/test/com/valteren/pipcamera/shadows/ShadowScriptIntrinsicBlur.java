// Stand-in for the device's RenderScript blur under Robolectric, whose ScriptIntrinsicBlur does
// nothing: a plain box blur. Registered with shadows= in robolectric.properties.
package com.valteren.pipcamera.shadows;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.ScriptIntrinsicBlur;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs ScriptIntrinsicBlur as a plain-Java box blur. Robolectric's own ShadowRenderScript
 * already lets RenderScript/Element/Type/Allocation be created (ids = 1, natives no-op);
 * Allocation.createFromBitmap(rs, ARGB_8888 bitmap) is bitmap-backed (Allocation.mBitmap),
 * so the blur reads and writes those bitmaps directly.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
  @RealObject private ScriptIntrinsicBlur real;
  private float radius = 5f;

  @Implementation
  protected void setRadius(float r) {
    if (r <= 0 || r > 25) {
      throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
    }
    radius = r;
  }

  @Implementation
  protected void forEach(Allocation aout) {
    Allocation ain = ReflectionHelpers.getField(real, "mInput");
    Bitmap src = ReflectionHelpers.getField(ain, "mBitmap");
    Bitmap dst = ReflectionHelpers.getField(aout, "mBitmap");
    // The radius is rounded to whole pixels, at least 1, so radii 0.4 and 1.4 both average 3
    // pixels per pass. The weights are equal, unlike the device's Gaussian.
    int w = src.getWidth(), h = src.getHeight(), r = Math.max(1, Math.round(radius));
    int[] a = new int[w * h], b = new int[w * h];
    src.getPixels(a, 0, w, 0, 0, w, h);
    pass(a, b, w, h, r, 1, w); // horizontal
    pass(b, a, h, w, r, w, 1); // vertical
    dst.setPixels(a, 0, w, 0, 0, w, h);
  }

  /** One box-blur pass along lines of length n (step) over m lines (lineStep), edges clamped. */
  private static void pass(int[] in, int[] out, int n, int m, int r, int step, int lineStep) {
    for (int line = 0; line < m; line++) {
      int base = line * lineStep;
      for (int i = 0; i < n; i++) {
        int sa = 0, sr = 0, sg = 0, sb = 0;
        for (int k = -r; k <= r; k++) {
          int c = in[base + Math.min(n - 1, Math.max(0, i + k)) * step];
          sa += c >>> 24; sr += (c >> 16) & 0xFF; sg += (c >> 8) & 0xFF; sb += c & 0xFF;
        }
        int d = 2 * r + 1;
        out[base + i * step] = (sa / d) << 24 | (sr / d) << 16 | (sg / d) << 8 | (sb / d);
      }
    }
  }
}
