/*
 * Saves an alpha layer on a canvas and returns the save count for restoreToCount. It uses the
 * flagless overload on versions above Lollipop and passes ALL_SAVE_FLAG otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;

/**
 * Utilities for canvas code.
 *
 */
public class CanvasUtils {
  public static int saveLayerAlpha(Canvas canvas, float left, float top, float right,
                                   float bottom, int alpha) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    } else {
      return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
  }
}
