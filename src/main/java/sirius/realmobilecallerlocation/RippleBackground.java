/*
 * On construction, adds RIPPLE_COUNT invisible circle views, centred and placed behind the
 * layout's other children. startRippleAnimation makes them visible and builds one AnimatorSet that
 * scales each circle from 1 to MAX_SCALE while fading it out. The starts are staggered by a
 * quarter of the duration and every animator repeats forever, so the circles keep spreading in
 * turn. All the circles draw with one shared Paint.
 */
package sirius.realmobilecallerlocation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A RelativeLayout that draws circles behind its children; startRippleAnimation makes them grow
 * from the centre and fade out, one after another, for as long as the view lives.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 4;
    /**
     * This is the length of one cycle of each ripple, and dividing it by RIPPLE_COUNT gives 3000 /
     * 4 = 750 ms between starts.
     */
    private static final int DURATION_MS = 3000;
    private static final float MAX_SCALE = 6.0f;
    /**
     * Given in dp and converted to pixels in the constructor: at a density of 2.0 each circle view
     * is 2 * 32 * 2 = 128 px across, and it grows to 768 px at MAX_SCALE.
     */
    private static final float RADIUS_DP = 32;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<View> rippleViews = new ArrayList<View>();
    private AnimatorSet animatorSet;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        // Alpha 90 out of 255 makes the white fill about 35% opaque before the fade animation
        // lowers it further.
        paint.setColor(Color.argb(90, 255, 255, 255));
        int size = (int) (2 * RADIUS_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ripple = new RippleView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            ripple.setVisibility(INVISIBLE);
            // Inserting at index 0 keeps the ripples at the bottom of the drawing order, beneath
            // children added later, such as those inflated from layout XML.
            addView(ripple, 0, params);
            rippleViews.add(ripple);
        }
    }

    public void startRippleAnimation() {
        // A second call while the set is running returns early, so animators are never stacked on
        // the same views.
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        ArrayList<Animator> animators = new ArrayList<Animator>();
        long delay = DURATION_MS / RIPPLE_COUNT;
        for (int i = 0; i < rippleViews.size(); i++) {
            View ripple = rippleViews.get(i);
            ripple.setVisibility(VISIBLE);
            // Ripple i starts after i * 750 ms, that is at 0, 750, 1500 and 2250 ms, so a new
            // circle appears every quarter cycle; the property names resolve to setScaleX,
            // setScaleY and setAlpha.
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "ScaleX", 1.0f, MAX_SCALE), i * delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "ScaleY", 1.0f, MAX_SCALE), i * delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "Alpha", 1.0f, 0f), i * delay));
        }
        animatorSet = new AnimatorSet();
        // Set on the AnimatorSet, the interpolator applies to every child animator, so each growth
        // starts and ends slowly.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long startDelay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(startDelay);
        animator.setDuration(DURATION_MS);
        return animator;
    }

    private class RippleView extends View {

        RippleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is half the shorter side and the circle is centred; scaling acts on the
            // view, so the circle is always drawn at its base size.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }
}
