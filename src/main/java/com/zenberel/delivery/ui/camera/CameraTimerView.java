/*
 * Self-timer control for the camera: clicks on the button cycle the delay through off, 3 s and 10
 * s, and startCountdown hides the button, shows the seconds left with a one-second fade per tick,
 * then tells the completion listener. Ticks come from one Runnable reposted every second on a
 * main-looper Handler. The countingDown flag blocks double starts and ends the chain, and
 * cancelCountdown removes the pending tick without notifying anyone. The child views are found in
 * onFinishInflate, so the other methods need inflation to be done first.
 */
package com.zenberel.delivery.ui.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.delivery.R;

import java.util.ArrayList;
import java.util.List;

public class CameraTimerView extends RelativeLayout
{
    public interface CountdownCompleteListener
    {
        void onCountdownComplete();
    }

    public enum TimerState
    {
        OFF(0, R.drawable.ic_timer_off_white_36dp),
        THREE_SECONDS(3, R.drawable.ic_timer_3_white_36dp),
        TEN_SECONDS(10, R.drawable.ic_timer_10_white_36dp);

        private final int durationSeconds;
        private final int imageResourceId;

        private TimerState(int durationSeconds, int imageResourceId)
        {
            this.durationSeconds = durationSeconds;
            this.imageResourceId = imageResourceId;
        }

        /**
         * Wraps past the last constant: TEN_SECONDS has ordinal 2 and the last index is 2, so it
         * goes back to OFF, and clicks run OFF, 3 s, 10 s, OFF.
         */
        private TimerState getNextState()
        {
            if (ordinal() < values().length - 1)
            {
                return values()[ordinal() + 1];
            }
            else
            {
                return values()[0];
            }
        }
    }

    /**
     * Changed only by advanceState from a button click; the button is GONE during a countdown, so
     * the running duration cannot change mid-count.
     */
    private TimerState state = TimerState.OFF;

    private CountdownCompleteListener countdownCompleteListener;
    private ImageView timerButton;
    private TextView countdownText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remainingSeconds;
    /**
     * True from startCountdown until the last tick or cancelCountdown.
     */
    private boolean countingDown;

    /**
     * One tick per second. With THREE_SECONDS the text shows 3 at start, 2 after one second and 1
     * after two, and the listener fires after three.
     */
    private final Runnable countdownRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Ends the chain without rescheduling once the flag has been cleared.
            if (!isCountingDown())
            {
                return;
            }

            --remainingSeconds;

            if (remainingSeconds > 0)
            {
                showTickAnimation();
                handler.postDelayed(this, 1000);
            }
            else
            {
                finishCountdown();
            }
        }
    };

    public CameraTimerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * In the layout editor nothing is inflated, so timerButton and countdownText stay null there.
     */
    private void init(Context context)
    {
        if (isInEditMode())
        {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.camera_timer_view, this);
    }

    private void finishCountdown()
    {
        countingDown = false;

        timerButton.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.GONE);

        if (countdownCompleteListener != null)
        {
            countdownCompleteListener.onCountdownComplete();
        }
    }

    private void advanceState()
    {
        state = state.getNextState();
        timerButton.setImageResource(state.imageResourceId);
    }

    private void showTickAnimation()
    {
        countdownText.setText(String.valueOf(remainingSeconds));

        // Fades the number from opaque to transparent over the one-second tick, faster toward the
        // end. Fill-after keeps it hidden until the next tick sets a new animation.
        Animation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(1000);

        fadeOutAnimation.setFillBefore(true);
        fadeOutAnimation.setFillAfter(true);

        countdownText.setAnimation(fadeOutAnimation);
        fadeOutAnimation.start();
    }

    public List<View> getViews()
    {
        List<View> views = new ArrayList<View>();
        views.add(timerButton);
        views.add(countdownText);
        return views;
    }

    /**
     * Restores the button and drops the pending tick, so the listener is not called for a
     * cancelled countdown; does nothing when no countdown runs.
     */
    public void cancelCountdown()
    {
        if (!isCountingDown())
        {
            return;
        }

        countingDown = false;

        timerButton.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.GONE);

        handler.removeCallbacks(countdownRunnable);
    }

    public boolean isCountingDown()
    {
        return countingDown;
    }

    public boolean isTimerEnabled()
    {
        return state != TimerState.OFF;
    }

    /**
     * Ignored while counting, so repeated calls post no extra ticks.
     */
    public void startCountdown()
    {
        if (isCountingDown())
        {
            return;
        }

        // With no delay chosen, the listener is called synchronously.
        if (state == TimerState.OFF)
        {
            finishCountdown();
            return;
        }

        countingDown = true;

        timerButton.setVisibility(View.GONE);
        countdownText.setVisibility(View.VISIBLE);

        remainingSeconds = state.durationSeconds;

        showTickAnimation();
        // The first number shows now; the first decrement comes a second later.
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        if (isInEditMode())
        {
            return;
        }

        timerButton = (ImageView) findViewById(R.id.timerButton);
        countdownText = (TextView) findViewById(R.id.countdownText);

        timerButton.setImageResource(state.imageResourceId);
        timerButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                advanceState();
            }
        });

        timerButton.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.GONE);
    }

    public void setOnCountdownCompleteListener(CountdownCompleteListener countdownCompleteListener)
    {
        this.countdownCompleteListener = countdownCompleteListener;
    }
}
