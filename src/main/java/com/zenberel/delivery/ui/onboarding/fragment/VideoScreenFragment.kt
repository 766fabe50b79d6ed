/*
 * Plays the onboarding screen's video in an ExoPlayer and passes playback events to the presenter,
 * which drives the player back through the show* view methods. onViewCreated builds the player
 * from the screen's videoUrl and attaches it to the PlayerView. Every later method reaches the
 * player through that view, so onViewCreated must run before them, and onDestroyView releases it.
 * Player state changes reach the presenter only while the fragment is resumed. onPause and
 * onResume report the position and readiness around the view's own lifecycle calls.
 */
package com.zenberel.delivery.ui.onboarding.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.delivery.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import com.zenberel.delivery.ui.onboarding.OnboardingScreenFragment
import ru.mibetec.base.model.network.UserAgent
import javax.inject.Inject
import org.joda.time.Duration

/**
 * Экран онбординга с показом видео.
 */
class VideoScreenFragment: OnboardingScreenFragment<OnboardingVideoPlayerView, OnboardingVideoPlayerPresenter>(), OnboardingVideoPlayerView {

    /**
     * Injected before the view is created, because onViewCreated passes its user agent string to
     * the data source factory.
     */
    @Inject
    lateinit var agent: UserAgent

    companion object {
        /**
         * The screen goes into the fragment arguments through
         * OnboardingScreenFragment.createArguments, so the fragment can be recreated from its
         * arguments.
         */
        fun newInstance(screen: OnboardingScreen): VideoScreenFragment {
            val fragment = VideoScreenFragment()
            fragment.arguments = OnboardingScreenFragment.createArguments(screen)
            return fragment
        }
    }

    /**
     * Reads the position from the player attached to the PlayerView. The !! throws if no player is
     * attached, so this is only valid between onViewCreated and onDestroyView.
     */
    private val playbackPosition: Long get()  {
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        return player.currentPosition
    }

    override fun showPaused() {
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        player.setPlayWhenReady(false)
    }

    override fun showVideoReady() {
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        player.setPlayWhenReady(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
                R.layout.onboarding_video_screen_fragment,
                container, false)
    }

    /**
     * The player is released before super.onDestroyView, while requireView still returns the view
     * that holds it.
     */
    override fun onDestroyView() {
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        player.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // The position is read and handed to the presenter before onPause() runs on the view.
        presenter.onPaused(playbackPosition)
        requireView().findViewById<PlayerView>(ViewIds.playerView).onPause()
    }

    override fun onResume() {
        super.onResume()

        // The controller was disabled in onViewCreated. Here it is hidden first and then enabled,
        // so controls only become available after a resume and start out hidden.
        requireView().findViewById<PlayerView>(ViewIds.playerView).onResume()
        requireView().findViewById<PlayerView>(ViewIds.playerView).hideController()
        requireView().findViewById<PlayerView>(ViewIds.playerView).setUseController(true)

        // The presenter is told the screen is ready only after the PlayerView has resumed.
        presenter.onReady()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dataSourceFactory = DefaultDataSourceFactory(context, agent.getUserAgent())
        // The !! throws if the screen has no video URL, so this fragment must only be created for
        // screens that carry one.
        val videoUrl = onboardingScreen.videoUrl!!
        val mediaSource =
                ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(videoUrl))
        // Create a instance of exoplayer
        val exoPlayer = SimpleExoPlayer.Builder(requireContext()).build()

        // The player is prepared right away, but play-when-ready is not set here. Playback starts
        // when the presenter calls showVideoReady or when a seek finishes.
        exoPlayer.prepare(mediaSource)
        exoPlayer.addAnalyticsListener(object : AnalyticsListener {
            override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
                super.onIsPlayingChanged(eventTime, isPlaying)
                // Passes eventTime.currentPlaybackPositionMs along with the playing flag.
                presenter.onPlayingChanged(isPlaying, eventTime.currentPlaybackPositionMs)
            }

            override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
                super.onSeekStarted(eventTime)
                // Reports not-playing to the presenter, then sets playWhenReady false, the same call
                // showPaused makes.
                presenter.onPlayingChanged(false, eventTime.currentPlaybackPositionMs)
                exoPlayer.setPlayWhenReady(false)
            }

            // Because of this, a seek made while paused still ends with playback turned on.
            override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
                super.onSeekProcessed(eventTime)
                // Sets playWhenReady true, the same call showVideoReady makes.
                exoPlayer.setPlayWhenReady(true)
            }
        })

        exoPlayer.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // State changes that arrive while the fragment is not resumed are dropped, so the
                // presenter never hears about them after onPause.
                if (!isResumed) return
                // Only states 1, 2 and 4 reach the presenter. Any other value is ignored.
                when (playbackState) {
                    1 ->
                        presenter.onError(playbackPosition)
                    2 -> {
                        presenter.onBuffering(playbackPosition)
                    }
                    4 -> {
                        // The duration is passed as a millisecond Duration together with the current
                        // position.
                        presenter.onComplete(Duration.millis(exoPlayer.duration), playbackPosition)
                    }
                }
            }
        })

        // The controller stays off until onResume enables it.
        requireView().findViewById<PlayerView>(ViewIds.playerView).setPlayer(exoPlayer)
        requireView().findViewById<PlayerView>(ViewIds.playerView).setUseController(false)
    }

    override fun showError() {
        // The error label stays visible until showPlaying hides it again.
        requireView().findViewById<TextView>(ViewIds.errorTextView).visibility = View.VISIBLE
    }

    override fun showCompleted() {
        // Seeking to 0 goes through the analytics listener. It first reports not-playing, and once
        // the seek is processed it sets playWhenReady to true, so the video starts again from the
        // beginning.
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        player.seekTo(0L)
    }

    override fun showPlaying() {
        requireView().findViewById<TextView>(ViewIds.errorTextView).visibility = View.GONE
    }
}
