package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Utilities for applying tints to drawables
 *
 */
public class TintUtils {

  /**
   * Returns a tint filter that can be applied to drawables
   */
  public static PorterDuffColorFilter getTintFilter(
      Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
    // Null when either tint or mode is missing, so no filter is applied.
    if (tint == null || tintMode == null) {
      return null;
    }

    // Uses the colour for the drawable's current state, or transparent if no state matches.
    int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }
}
