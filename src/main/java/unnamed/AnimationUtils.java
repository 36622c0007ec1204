/*
 * Shared animation helpers: reusable interpolator singletons and two lerp overloads that map a
 * fraction onto a range. Nothing here holds mutable state, so these members can be used from any
 * animation code.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Utilities for animation code.
 *
 */
public class AnimationUtils {

  /**
   * Each interpolator is created once and shared; interpolators map input time to output without
   * keeping per-animation state.
   */
  public static final TimeInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

  public static final TimeInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();

  public static final TimeInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();

  public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

  /**
   * Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}.
   */
  public static float lerp(float startValue, float endValue, float fraction) {
    // Example: lerp(10f, 20f, 0.25f) gives 10 + 0.25*10 = 12.5. A fraction outside 0..1
    // extrapolates past the endpoints rather than clamping.
    return startValue + (fraction * (endValue - startValue));
  }

  /**
   * Linear interpolation between {@code startValue} and {@code endValue} by {@code fraction}.
   */
  public static int lerp(int startValue, int endValue, float fraction) {
    // The offset is rounded, not truncated: lerp(0, 5, 0.5f) gives 0 + round(2.5) = 3, and
    // lerp(10, 0, 0.5f) gives 10 + round(-5.0) = 5.
    return startValue + Math.round(fraction * (endValue - startValue));
  }
}
