package com.zenberel.delivery.ui.onboarding.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.delivery.R
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.a1.c_2
import com.google.android.exoplayer2.source.u
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.o
import com.google.android.exoplayer2.w0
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

    @Inject
    lateinit var agent: UserAgent

    companion object {
        fun newInstance(screen: OnboardingScreen): VideoScreenFragment {
            val fragment = VideoScreenFragment()
            fragment.arguments = OnboardingScreenFragment.argumentsFor(screen)
            return fragment
        }
    }

    private val playbackPosition: Long get()  {
        // Reads the player attached in onViewCreated. The !! throws if no player has been set on
        // the view.
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        return player.W()
    }

    override fun showPaused() {
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        player.y(false)
    }

    override fun showVideoReady() {
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        player.y(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
                R.layout.onboarding_video_screen_fragment,
                container, false)
    }

    override fun onDestroyView() {
        // The player is released before super.onDestroyView(), while the view still holds it.
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        player.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // The position is read and handed to the presenter before B() runs on the view.
        presenter.onPaused(playbackPosition)
        requireView().findViewById<PlayerView>(ViewIds.playerView).B()
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<PlayerView>(ViewIds.playerView).C()
        requireView().findViewById<PlayerView>(ViewIds.playerView).w()
        // Controls turn on only here. onViewCreated leaves them off until the first resume.
        requireView().findViewById<PlayerView>(ViewIds.playerView).setUseController(true)

        presenter.onReady()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dataSourceFactory = o(context, agent.userAgent)
        // A video screen must carry a videoUrl. A null one throws here.
        val videoUrl = onboardingScreen.videoUrl!!
        val mediaSource =
                u
                        .a(dataSourceFactory)
                        .a(Uri.parse(videoUrl))
        // Create a instance of exoplayer
        val exoPlayer = w0.b_2(requireContext()).a()

        exoPlayer.C0(mediaSource)
        exoPlayer.w0(object : c_2 {
            override fun A(eventTime: c_2.a, isPlaying: Boolean) {
                super.A(eventTime, isPlaying)
                // Passes eventTime.f along with the playing flag.
                presenter.onPlayingChanged(isPlaying, eventTime.f)
            }

            override fun F(eventTime: c_2.a) {
                super.F(eventTime)
                // Reports not-playing to the presenter, then calls y(false), the same call
                // showPaused makes.
                presenter.onPlayingChanged(false, eventTime.f)
                exoPlayer.y(false)
            }

            override fun f(eventTime: c_2.a) {
                super.f(eventTime)
                // Calls y(true), the same call showVideoReady makes.
                exoPlayer.y(true)
            }
        })

        exoPlayer.p(object : n0.a {
            override fun z(playWhenReady: Boolean, playbackState: Int) {
                // The presenter hears about state changes only while the fragment is resumed, that
                // is, between onResume and onPause.
                if (!isResumed) return
                when (playbackState) {
                    1 ->
                        presenter.onError(playbackPosition)
                    2 -> {
                        presenter.onBuffering(playbackPosition)
                    }
                    4 -> {
                        // N() is passed as a millisecond Duration together with the current
                        // position.
                        presenter.onComplete(Duration.millis(exoPlayer.N()), playbackPosition)
                    }
                }
            }
        })

        requireView().findViewById<PlayerView>(ViewIds.playerView).setPlayer(exoPlayer)
        // Controls stay hidden until onResume turns them on.
        requireView().findViewById<PlayerView>(ViewIds.playerView).setUseController(false)
    }

    override fun showError() {
        requireView().findViewById<TextView>(ViewIds.errorTextView).visibility = View.VISIBLE
    }

    override fun showCompleted() {
        val player = requireView().findViewById<PlayerView>(ViewIds.playerView).player!!
        player.v(0L)
    }

    override fun showPlaying() {
        // Hides the error text that showError made visible.
        requireView().findViewById<TextView>(ViewIds.errorTextView).visibility = View.GONE
    }
}
