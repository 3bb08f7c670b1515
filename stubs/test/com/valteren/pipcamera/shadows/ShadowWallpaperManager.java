// Stand-in for the device's wallpaper service under Robolectric, whose own WallpaperManager shadow
// cannot load on SDK 35 (it names android.app.wallpaper.WallpaperDescription, which SDK 35 lacks).
// It keeps the bitmap set and the size suggested. Registered with shadows= in
// robolectric.properties.
package com.valteren.pipcamera.shadows;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
  private Bitmap bitmap;
  private int desiredWidth, desiredHeight;

  @Implementation
  protected void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  @Implementation
  protected void suggestDesiredDimensions(int width, int height) {
    desiredWidth = width;
    desiredHeight = height;
  }

  @Implementation
  protected int getDesiredMinimumWidth() {
    return desiredWidth;
  }

  @Implementation
  protected int getDesiredMinimumHeight() {
    return desiredHeight;
  }

  /** The wallpaper set last. */
  public Bitmap getBitmap() {
    return bitmap;
  }
}
