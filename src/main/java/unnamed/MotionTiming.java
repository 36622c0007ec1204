/*
 * Holds the start delay and duration copied from one ObjectAnimator, compared by value so that two
 * timings read from animators with the same delay and duration are equal and hash alike.
 */
package unnamed;

import android.animation.ObjectAnimator;

/**
 * The delay and duration of one animated property.
 */
public class MotionTiming {

  private final long delay;
  private final long duration;

  private MotionTiming(long delay, long duration) {
    this.delay = delay;
    this.duration = duration;
  }

  static MotionTiming createFromAnimator(ObjectAnimator animator) {
    return new MotionTiming(animator.getStartDelay(), animator.getDuration());
  }

  public long getDelay() {
    return delay;
  }

  public long getDuration() {
    return duration;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MotionTiming that = (MotionTiming) o;
    return delay == that.delay && duration == that.duration;
  }

  @Override
  public int hashCode() {
    // Multiplying the delay's hash by 31 before adding keeps the result consistent with equals,
    // which compares both fields.
    return 31 * Long.hashCode(delay) + Long.hashCode(duration);
  }
}
