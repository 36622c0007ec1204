/*
 * Read styled attributes from a TypedArray. Colours and drawables are resolved first through
 * AppCompatResources when the attribute holds a resource reference, then through the TypedArray
 * itself. getThemedObject wraps a referenced resource together with the context instead of
 * resolving it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;

/**
 * Utilities for {@link android.util.AttributeSet}-related code.
 *
 */
public class AttributeUtils {

  /**
   * Verify {@code attr} is present on {@code attributes}, returns {@code attr} if present else {@code
   * fallbackAttr}.
   */
  static int getIndex(TypedArray attributes, int attr, int fallbackAttr) {
    // This lets a caller prefer one attribute and fall back to another index when the first is not
    // set.
    if (attributes.hasValue(attr)) {
      return attr;
    } else {
      return fallbackAttr;
    }
  }

  public static ColorStateList getColorStateList(
      Context context, TypedArray attributes, int index) {
    if (attributes.hasValue(index)) {
      // A result of 0 means the attribute holds no resource reference, such as an inline colour
      // literal, so the AppCompat lookup is skipped.
      int resourceId = attributes.getResourceId(index, 0);
      if (resourceId != 0) {
        ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }

    // Reached for inline values, for missing attributes, or when the AppCompat lookup gave null;
    // the TypedArray then resolves the value itself.
    return attributes.getColorStateList(index);
  }

  public static Drawable getDrawable(Context context, TypedArray attributes, int index) {
    if (attributes.hasValue(index)) {
      int resourceId = attributes.getResourceId(index, 0);
      if (resourceId != 0) {
        Drawable value = AppCompatResources.getDrawable(context, resourceId);
        if (value != null) {
          return value;
        }
      }
    }

    // Same fallback as getColorStateList: inline or missing values go to the TypedArray's own
    // getDrawable.
    return attributes.getDrawable(index);
  }

  public static ThemedResource getThemedObject(
      Context context, TypedArray attributes, int index) {
    if (attributes.hasValue(index)) {
      int resourceId = attributes.getResourceId(index, 0);
      if (resourceId != 0) {
        return new ThemedResource(context, resourceId);
      }
    }

    // Unlike the two getters above, there is no TypedArray fallback: an absent attribute or an
    // inline value gives null.
    return null;
  }
}
