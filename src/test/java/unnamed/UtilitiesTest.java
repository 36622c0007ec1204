/*
 * Checks the small helper classes through their public results under Robolectric: interpolation in
 * AnimationUtils, colours, drawables and themed references read from a TypedArray by
 * AttributeUtils, MotionSpec timings built from an animator resource, tint filters from TintUtils
 * and layer saving through CanvasUtils.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void interpolation() {
        // For floats, lerp(10, 20, 0.25) is 10 + 0.25 * 10 = 12.5.
        assertEquals(12.5f, AnimationUtils.lerp(10f, 20f, 0.25f), 0f);
        // The int form gives 3 for 0 + 0.25 * 10 = 2.5 and 8 for 10 - 2.5 = 7.5, so both halves
        // round up.
        assertEquals(3, AnimationUtils.lerp(0, 10, 0.25f));
        assertEquals(8, AnimationUtils.lerp(10, 0, 0.25f));
        // Each curve must differ from a straight line at the midpoint by more than 0.01, which
        // only shows that it is not linear.
        assertNotEquals(0.5f, AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR.getInterpolation(0.5f), 0.01f);
        assertNotEquals(0.5f, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR.getInterpolation(0.5f), 0.01f);
        assertNotEquals(0.5f, AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR.getInterpolation(0.5f), 0.01f);
    }

    @Test
    public void attributesResolveReferencesAndInlineValues() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Index 0 holds a reference, 1 an inline value, 2 nothing.
        TypedArray attributes = activity.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@android:color/white")
                .addAttribute(android.R.attr.textColorHint, "#ff0000")
                .build(), new int[]{android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.background});

        // The first index that holds a value is returned: 0 is set, so it wins, while 2 is empty,
        // so 1 is used.
        assertEquals(0, AttributeUtils.getIndex(attributes, 0, 2));
        assertEquals(1, AttributeUtils.getIndex(attributes, 2, 1));
        // A reference and an inline colour both resolve to a ColorStateList, and an empty index
        // gives null.
        assertEquals(Color.WHITE, AttributeUtils.getColorStateList(activity, attributes, 0).getDefaultColor());
        assertEquals(Color.RED, AttributeUtils.getColorStateList(activity, attributes, 1).getDefaultColor());
        assertNull(AttributeUtils.getColorStateList(activity, attributes, 2));
        assertEquals(Color.WHITE, ((ColorDrawable) AttributeUtils.getDrawable(activity, attributes, 0)).getColor());
        assertEquals(Color.RED, ((ColorDrawable) AttributeUtils.getDrawable(activity, attributes, 1)).getColor());
        assertNull(AttributeUtils.getDrawable(activity, attributes, 2));
        // Only a reference yields a ThemedResource with its resource id; an inline value or an
        // empty index gives null.
        assertEquals(android.R.color.white, AttributeUtils.getThemedObject(activity, attributes, 0).resourceId);
        assertNull(AttributeUtils.getThemedObject(activity, attributes, 1));
        assertNull(AttributeUtils.getThemedObject(activity, attributes, 2));
        attributes.recycle();
    }

    @Test
    public void motionSpecs() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MotionSpec spec = MotionSpec.createFromResource(activity, android.R.animator.fade_in);
        long duration = AnimatorInflater.loadAnimator(activity, android.R.animator.fade_in).getDuration();
        // fade_in has a single alpha timing, so that timing's duration is also the spec's total.
        assertEquals(duration, spec.getTiming("alpha").getDuration());
        assertEquals(duration, spec.getTotalDuration());
        // Asking for a property the spec lacks throws instead of returning null, and resource id 0
        // gives no spec at all.
        assertThrows(IllegalArgumentException.class, () -> spec.getTiming("scaleX"));
        assertNull(MotionSpec.createFromResource(activity, 0));
        // Specs built twice from the same resource are equal and hash alike.
        assertEquals(spec, MotionSpec.createFromResource(activity, android.R.animator.fade_in));
        assertEquals(spec.hashCode(), MotionSpec.createFromResource(activity, android.R.animator.fade_in).hashCode());

        ObjectAnimator late = ObjectAnimator.ofFloat(null, "scaleX", 0f, 1f).setDuration(duration);
        late.setStartDelay(100);
        spec.setTiming("scaleX", MotionTiming.createFromAnimator(late));
        // The added scaleX timing ends at its 100 ms delay plus the duration, later than alpha,
        // and the total grows to that end.
        assertEquals(duration + 100, spec.getTotalDuration());
        assertNotEquals(spec, MotionSpec.createFromResource(activity, android.R.animator.fade_in));
    }

    @Test
    public void tintAndLayers() {
        ColorDrawable drawable = new ColorDrawable(Color.BLUE);
        // A missing tint list or mode gives no filter; with both, the filter is a SRC_IN
        // PorterDuffColorFilter in red.
        assertNull(TintUtils.getTintFilter(drawable, null, PorterDuff.Mode.SRC_IN));
        assertNull(TintUtils.getTintFilter(drawable, ColorStateList.valueOf(Color.RED), null));
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN),
                TintUtils.getTintFilter(drawable, ColorStateList.valueOf(Color.RED), PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // A fresh canvas has save count 1, so saveLayerAlpha returns 1, the count before saving,
        // and leaves the count at 2.
        assertEquals(1, CanvasUtils.saveLayerAlpha(canvas, 0, 0, 10, 10, 128));
        assertEquals(2, canvas.getSaveCount());
    }
}
