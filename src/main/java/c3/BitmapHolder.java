package c3;

import android.graphics.Bitmap;

/** Holds the bitmap that a frame's scan keeps until it is released. */
public final class BitmapHolder {
  public Bitmap bitmap;
}
