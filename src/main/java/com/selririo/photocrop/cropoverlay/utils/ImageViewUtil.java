package com.selririo.photocrop.cropoverlay.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public class ImageViewUtil {

  /**
   * Compute the bounding rectangle of a bitmap centered inside an ImageView
   * (assuming Scale Type CENTER_INSIDE).
   *
   * @param bitmap Load this bitmap into the ImageView
   * @param imageView ImageView used to display the Bitmap
   * @return Bounding rectangle of the bitmap covered by the ImageView
   */
  public static Rect getBitmapRectCenterInside(Bitmap bitmap, View imageView) {
    int jvWidth = imageView.getWidth();
    int jvHeight = imageView.getHeight();
    int bitWidth = bitmap.getWidth();
    int bitHeight = bitmap.getHeight();

    return getBitmapRectCenterInsideHelper(bitWidth, bitHeight, jvWidth, jvHeight);
  }

  /**
   * Compute the bounding rectangle of a bitmap centered inside an ImageView
   * (assuming Scale Type CENTER_INSIDE).
   *
   * @param bitmapWidth the bitmap's width
   * @param bitmapHeight the bitmap's height
   * @param imageViewWidth the ImageView's width
   * @param imageViewHeight the ImageView's height
   * @return Bounding rectangle of the bitmap covered by the ImageView
   */
  public static Rect getBitmapRectCenterInside(int bitmapWidth, int bitmapHeight, int imageViewWidth, int imageViewHeight) {
    return getBitmapRectCenterInsideHelper(bitmapWidth, bitmapHeight, imageViewWidth, imageViewHeight);
  }

  /**
   * Internal helper function for computing the bounding rectangle of a bitmap
   * centered inside an ImageView (assuming Scale Type CENTER_INSIDE).
   *
   * @param bWidth the bitmap's width
   * @param bHeight the bitmap's height
   * @param jvWidth the ImageView's width
   * @param jvHeight the ImageView's height
   * @return Bounding rectangle of the bitmap covered by the ImageView
   */
  private static Rect getBitmapRectCenterInsideHelper(int bWidth, int bHeight, int jvWidth, int jvHeight) {
    // Assumptions:
    // 1. Bitmap is centered in both x and y
    // 2. Bitmap takes maximum width/height without needing to crop
    // 3. Bitmap is only scaled down, never up
    // 4. No padding settings on ImageView (can do this by adding padding and insetting by same amount before returning)
    double sw = (jvWidth < bWidth) ? (double) jvWidth / (double) bWidth : Double.POSITIVE_INFINITY;
    // A factor stays infinite when that side already fits, so the smaller finite factor marks the
    // side that limits scaling.
    double sh = (jvHeight < bHeight) ? (double) jvHeight / (double) bHeight : Double.POSITIVE_INFINITY;

    // Example: a 2000x1000 bitmap in a 500x500 view gives sw 0.25 and sh 0.5. It is fitted to
    // width as 500x250 with vOffset 125, giving Rect(0,125,500,375).
    if ((sw == Double.POSITIVE_INFINITY) && (sh == Double.POSITIVE_INFINITY)) {
      // keep the bitmap's own size
      sw = (double) bWidth;
      sh = (double) bHeight;
    } else if (sw <= sh) {
      // fit to the view's width
      sw = (double) jvWidth;
      sh = ((double) bHeight) * sw / bWidth;
    } else {
      // fit to the view's height
      sh = (double) jvHeight;
      sw = ((double) bWidth) * sh / bHeight;
    }

    // apply offset
    double vOffset = 0;
    double hOffset = 0;

    if (sw == (double) jvWidth) {
      // use vertical offset
      vOffset = Math.round(((double) jvHeight - sh) / (double) 2);
    } else if (sh == (double) jvHeight) {
      // use horizontal offset
      hOffset = Math.round(((double) jvWidth - sw) / (double) 2);
    } else {
      // Neither side matches the view, so the bitmap is unscaled and centered both ways. For
      // example, 100x50 in 500x500 gives Rect(200,225,300,275).
      hOffset = Math.round(((double) jvWidth - sw) / (double) 2);
      vOffset = Math.round(((double) jvHeight - sh) / (double) 2);
    }

    // Get the approximate result
    Rect r = new Rect((int) hOffset, (int) vOffset, (int) Math.ceil(sw) + (int) hOffset, (int) Math.ceil(sh) + (int) vOffset);

    // The size is rounded up with ceil, so the rectangle may be one pixel larger than the exact
    // scaled bitmap.
    return r;
  }
}
