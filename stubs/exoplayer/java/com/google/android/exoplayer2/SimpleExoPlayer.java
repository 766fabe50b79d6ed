// Stand-in for ExoPlayer (the one version Maven Central serves, 2.19.1, no longer has the 2.11-era
// calls this code makes, such as createMediaSource(Uri)), written from this project's callers. The player runs on android.media.MediaPlayer:
// prepare() loads the source (sending the user agent), and the MediaPlayer's callbacks move the
// player through BUFFERING, READY and ENDED (IDLE after an error). As with the real player, listeners
// hear of changes through the main looper, so those added right after prepare() hear its states too.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Context context;
    /**
     * Events are always posted to the main looper, whereas ExoPlayer delivers them on its
     * application looper, which is the looper of the thread that built the player and is the main
     * looper only when that thread has none.
     */
    private final Handler events = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder display;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private long pendingSeekMs = -1;

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void prepare(ProgressiveMediaSource source) {
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            setState(STATE_READY);
            if (pendingSeekMs >= 0) {
                seekTo(pendingSeekMs);
            }
            updatePlaying();
        });
        player.setOnCompletionListener(mp -> {
            setState(STATE_ENDED);
            updatePlaying();
        });
        // An error here, or a setDataSource that throws below, only moves the player to IDLE;
        // ExoPlayer also reports errors through onPlayerError, which this stub's EventListener
        // does not have.
        player.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_IDLE);
            updatePlaying();
            return true;
        });
        player.setOnSeekCompleteListener(mp -> {
            EventTime now = eventTime();
            events.post(() -> {
                for (AnalyticsListener l : analyticsListeners) l.onSeekProcessed(now);
            });
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setState(STATE_BUFFERING);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setState(STATE_READY);
            return false;
        });
        setState(STATE_BUFFERING);
        try {
            player.setDataSource(context, source.uri,
                    Collections.singletonMap("User-Agent", source.dataSourceFactory.getUserAgent()));
            if (display != null) player.setDisplay(display);
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_IDLE);
        }
    }

    /** The surface that video frames are drawn on (set by PlayerView). */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        notifyState();
        updatePlaying();
    }

    @Override
    public void seekTo(long positionMs) {
        if (mediaPlayer == null || (state != STATE_READY && state != STATE_ENDED)) {
            pendingSeekMs = positionMs;
            return;
        }
        pendingSeekMs = -1;
        EventTime now = eventTime();
        events.post(() -> {
            for (AnalyticsListener l : analyticsListeners) l.onSeekStarted(now);
        });
        mediaPlayer.seekTo((int) positionMs);
        if (state == STATE_ENDED) setState(STATE_READY);
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null || state == STATE_IDLE) return Math.max(pendingSeekMs, 0);
        return mediaPlayer.getCurrentPosition();
    }

    /** The duration in milliseconds, or a negative value while it is not known. */
    @Override
    public long getDuration() {
        // Gives -1 while the duration is unknown, where ExoPlayer gives C.TIME_UNSET
        // (Long.MIN_VALUE + 1), so a caller that compares with C.TIME_UNSET sees a different value
        // here.
        if (mediaPlayer == null || (state != STATE_READY && state != STATE_ENDED)) return -1;
        return mediaPlayer.getDuration();
    }

    @Override
    public void release() {
        events.removeCallbacksAndMessages(null);
        releasePlayer();
        listeners.clear();
        analyticsListeners.clear();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
        playing = false;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        notifyState();
    }

    private void notifyState() {
        final boolean ready = playWhenReady;
        final int current = state;
        events.post(() -> {
            for (EventListener l : listeners) l.onPlayerStateChanged(ready, current);
        });
    }

    /** Starts or pauses the MediaPlayer to match playWhenReady and the state, and reports changes. */
    private void updatePlaying() {
        boolean shouldPlay = playWhenReady && state == STATE_READY && mediaPlayer != null;
        if (mediaPlayer != null && state == STATE_READY) {
            if (shouldPlay && !mediaPlayer.isPlaying()) mediaPlayer.start();
            else if (!shouldPlay && mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
        if (shouldPlay != playing) {
            playing = shouldPlay;
            EventTime now = eventTime();
            events.post(() -> {
                for (AnalyticsListener l : analyticsListeners) l.onIsPlayingChanged(now, shouldPlay);
            });
        }
    }

    private EventTime eventTime() {
        return new EventTime(SystemClock.elapsedRealtime(), getCurrentPosition());
    }
}
