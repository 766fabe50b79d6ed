/*
 * Rotates a group of views together from one angle to another with one 200 ms property animator
 * per view, and tracks whether any is still running. animateRotation copies the view list, starts
 * every animator at once and returns the handle, which the caller keeps to query isAnimating or to
 * cancel. The animating flag drops when the last animator ends or as soon as any one is cancelled.
 */
package com.zenberel.delivery.ui.camera;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.List;

class RotationAnimator
{
    private final List<View> views;
    private final float fromRotation;
    private final float toRotation;

    private boolean animating;

    private RotateAnimation rotateAnimation;
    /**
     * Last animator created; cancelAnimation uses it only to tell whether any animator was
     * started.
     */
    private ObjectAnimator rotationAnimator;
    private final List<ObjectAnimator> rotationAnimators = new ArrayList<ObjectAnimator>();
    /**
     * Animators not yet ended. With two views it starts at 2, and animating clears when both have
     * ended.
     */
    private int runningAnimators;

    private RotationAnimator(final List<View> views, float fromRotation, float toRotation)
    {
        this.views = new ArrayList<View>(views);
        this.fromRotation = fromRotation;
        this.toRotation = toRotation;
    }

    public static RotationAnimator animateRotation(
            final List<View> views,
            float fromRotation,
            float toRotation)
    {
        RotationAnimator animator =
                new RotationAnimator(views, fromRotation, toRotation);
        animator.startAnimations();
        return animator;
    }

    private void startAnimations()
    {
        if (isAnimating())
        {
            return;
        }

        animating = true;

        for (final View view : views)
        {
            // Animates View.rotation in degrees; for example, 0 to 90 turns each view a quarter
            // turn clockwise in 200 ms.
            rotationAnimator =
                    ObjectAnimator.ofFloat(view, "rotation", fromRotation, toRotation);
            rotationAnimator.setDuration(200);
            rotationAnimators.add(rotationAnimator);
            runningAnimators++;
            rotationAnimator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if (--runningAnimators == 0)
                    {
                        animating = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    // One cancelled animator clears the flag at once even while others still run;
                    // Android also calls onAnimationEnd after a cancel, which lowers the counter.
                    animating = false;
                }
            });
            rotationAnimator.start();
        }
    }

    @SuppressLint("NewApi")
    public void cancelAnimation()
    {
        if (isAnimating())
        {
            animating = false;
            if (rotationAnimator != null)
            {
                // Cancels every animator that was started, not only the one held in
                // rotationAnimator.
                for (ObjectAnimator animator : rotationAnimators)
                {
                    animator.cancel();
                }
                rotationAnimators.clear();
                rotationAnimator = null;
            }

            if (rotateAnimation != null)
            {
                rotateAnimation.cancel();
                rotateAnimation = null;
            }
        }
    }

    public boolean isAnimating()
    {
        return animating;
    }
}
