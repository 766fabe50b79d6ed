// Stand-in for ExoPlayer (the one version Maven Central serves, 2.19.1, no longer has the 2.11-era
// calls this code makes, such as createMediaSource(Uri)), written from this project's callers. A view that shows a player's video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows a player's video on a SurfaceView and toggles Android's MediaController on taps; in this
 * stub the controls exist only after onResume with a player set, and setPlayer drops them, unlike
 * ExoPlayer, whose own control view is built with the view.
 */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private Player player;
    private boolean useController = true;
    private MediaController controller;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (useController && controller != null) {
                if (controller.isShowing()) controller.hide();
                else controller.show();
            }
        });
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) this.player).setVideoSurfaceHolder(null);
        }
        this.player = player;
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
        }
        controller = null;
    }

    /** Whether taps show the playback controls. */
    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    public void hideController() {
        if (controller != null) controller.hide();
    }

    /** Called from the host's onResume: the video surface is shown again. */
    public void onResume() {
        surfaceView.setVisibility(VISIBLE);
        if (player != null && controller == null) {
            controller = new MediaController(getContext());
            controller.setAnchorView(this);
            controller.setMediaPlayer(new Control(player));
        }
    }

    /** Called from the host's onPause: the video surface is hidden. */
    public void onPause() {
        // Here the surface is hidden, unlike ExoPlayer, whose onPause only concerns spherical GL
        // surfaces.
        hideController();
        surfaceView.setVisibility(INVISIBLE);
    }

    /** The playback controls act on the player. */
    private static final class Control implements MediaController.MediaPlayerControl {
        private final Player player;
        private boolean playing;

        Control(Player player) {
            this.player = player;
        }

        @Override public void start() { playing = true; player.setPlayWhenReady(true); }
        @Override public void pause() { playing = false; player.setPlayWhenReady(false); }
        @Override public int getDuration() { return (int) Math.max(player.getDuration(), 0); }
        @Override public int getCurrentPosition() { return (int) player.getCurrentPosition(); }
        @Override public void seekTo(int pos) { player.seekTo(pos); }
        @Override public boolean isPlaying() { return playing; }
        @Override public int getBufferPercentage() { return 0; }
        @Override public boolean canPause() { return true; }
        @Override public boolean canSeekBackward() { return true; }
        @Override public boolean canSeekForward() { return true; }
        @Override public int getAudioSessionId() { return 0; }
    }
}
