// Stand-in for the device's wallpaper service under Robolectric, whose own WallpaperManager shadow
// cannot load on SDK 35 (it names android.app.wallpaper.WallpaperDescription, which SDK 35 lacks).
// It keeps the bitmap set. Registered with shadows= in robolectric.properties.
package com.valteren.pipcamera.shadows;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
  private Bitmap bitmap;

  @Implementation
  protected void setBitmap(Bitmap bitmap) {
    // Only keeps the bitmap; unlike on a device, no wallpaper is changed.
    this.bitmap = bitmap;
  }

  /** A home screen to size the wallpaper for is not there. */
  @Implementation
  protected void suggestDesiredDimensions(int width, int height) {
  }

  /** The wallpaper set last. */
  public Bitmap getBitmap() {
    return bitmap;
  }
}
