package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A specification of a motion timing created from a set of {@link ObjectAnimator} or {@link
 * MotionTiming} objects.
 */
public class MotionSpec {

  private static final String TAG = "MotionSpec";
  private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();

  /**
   * Creates a {@link MotionSpec} from an XML resource.
   */
  public static MotionSpec createFromResource(Context context, int id) {
    // Returns null instead of throwing. A missing resource, a child that is not an ObjectAnimator,
    // or any other load failure is logged and swallowed.
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, id);
      if (animator instanceof AnimatorSet) {
        // Only the set's direct children are read, and each must be an ObjectAnimator.
        return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
      } else if (animator != null) {
        List<Animator> animators = new ArrayList<>();
        animators.add(animator);
        return createFromAnimators(animators);
      } else {
        return null;
      }
    } catch (Exception e) {
      Log.w(TAG, "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
      return null;
    }
  }

  /**
   * Creates a {@link MotionSpec} from the attribute {@code index} in the given {@link TypedArray}.
   */
  public static MotionSpec createFromAttribute(Context context, TypedArray attributes, int index) {
    // Null when the attribute is absent or does not reference a resource (id 0).
    if (!attributes.hasValue(index)) {
      return null;
    }

    int resourceId = attributes.getResourceId(index, 0);
    if (resourceId != 0) {
      return createFromResource(context, resourceId);
    } else {
      return null;
    }
  }

  private static MotionSpec createFromAnimators(List<Animator> animators) {
    MotionSpec spec = new MotionSpec();
    int count = animators.size();
    for (int i = 0; i < count; i++) {
      Animator animator = animators.get(i);
      addAnimator(spec, animator);
    }
    return spec;
  }

  private static void addAnimator(MotionSpec spec, Animator animator) {
    if (!(animator instanceof ObjectAnimator)) {
      throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
    }

    ObjectAnimator objectAnimator = (ObjectAnimator) animator;
    // Timings are keyed by the animated property name.
    spec.setTiming(objectAnimator.getPropertyName(), MotionTiming.createFromAnimator(objectAnimator));
  }

  /**
   * Gets the total duration of all durations in the motion spec.
   */
  public long getTotalDuration() {
    long totalDurationNeeded = 0;
    int count = timings.size();
    for (int i = 0; i < count; i++) {
      MotionTiming timing = timings.valueAt(i);
      // The total is the latest end time (delay plus duration) of any timing, not a sum. Example:
      // (delay 0, 300 ms) and (delay 100, 250 ms) give 350. An empty spec gives 0.
      totalDurationNeeded = Math.max(totalDurationNeeded, timing.getDelay() + timing.getDuration());
    }
    return totalDurationNeeded;
  }

  /**
   * Sets the timing for the property with the given name to the given timing.
   */
  public void setTiming(String propertyName, MotionTiming timing) {
    timings.put(propertyName, timing);
  }

  /**
   * Returns whether a timing has been set for the given property name.
   */
  public boolean hasTiming(String propertyName) {
    // A key mapped to null counts as not set.
    return timings.get(propertyName) != null;
  }

  /**
   * Returns the timing that has been set for the given property name.
   *
   * @throws IllegalArgumentException if the property has not been set.
   */
  public MotionTiming getTiming(String propertyName) {
    if (!hasTiming(propertyName)) {
      throw new IllegalArgumentException();
    }

    return timings.get(propertyName);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    MotionSpec that = (MotionSpec) o;

    // Equality and hash depend only on the timings.
    return timings.equals(that.timings);
  }

  @Override
  public int hashCode() {
    return timings.hashCode();
  }

  @Override
  public String toString() {
    return "\n"
        + getClass().getName()
        + '{'
        + Integer.toHexString(System.identityHashCode(this))
        + " timings: "
        + timings
        + "}\n";
  }
}
