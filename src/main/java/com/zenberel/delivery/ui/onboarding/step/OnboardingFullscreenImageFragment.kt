/*
 * Shows one full-screen image step of the onboarding. It has an optional text panel whose tap
 * triggers the step's action, a main image with a loading spinner and tap-to-retry, and an
 * optional background image that is cropped to fit. The screen is supplied through the arguments
 * built in create. Images load through Picasso, which uses the same drawable as both placeholder
 * and error image.
 */
package com.zenberel.delivery.ui.onboarding.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import br.delivery.R
import com.squareup.picasso.Callback
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import com.zenberel.delivery.ui.onboarding.OnboardingScreenFragment
import com.zenberel.utils.PicassoFactory
import kotlinx.android.synthetic.main.onboarding_fullscreen_image_fragment.*
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.getDrawableCompat

class OnboardingFullscreenImageFragment : OnboardingScreenFragment<Any, FullscreenImagePresenter>() {

  companion object {
    fun create(screen: OnboardingScreen) =
      OnboardingFullscreenImageFragment().apply {
        arguments = createArguments(screen)
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.onboarding_fullscreen_image_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A screen without content hides the text panel.
    if(onboardingScreen.content == null) {
      layout_text.isVisible = false
    } else {
      layout_text.isVisible = true
      textContent.apply {
        text = onboardingScreen.content!!.text
        setTextColor(requireContext().getColorCompat(R.color.white))
      }
      layout_text.background = requireContext().getDrawableCompat(R.drawable.curved_background_green)
    }

    // Set even when the panel is hidden.
    layout_text.setOnClickListener { presenter.onActionClicked() }

    val imageUrl = onboardingScreen.imageUrl
    if(imageUrl != null) {
      loadImage(imageUrl)
    } else {
      // Without an image URL nothing is requested, so the reload text shows at once and the
      // spinner stays hidden.
      textReload.isVisible = true
      progressBar.isVisible = false
    }

    onboardingScreen.backgroundImageUrl?.let {
      PicassoFactory.createPicasso(context).load(it)
        .fit()
        .centerCrop()
        .into(imageBackground)
    }
  }

  private fun loadImage(url: String) {
    progressBar.isVisible = true
    // INVISIBLE rather than GONE keeps the reload text's space in the layout.
    textReload.visibility = View.INVISIBLE
    // Replaces any retry listener left by an earlier failure, so a tap during a load cannot start
    // a second load.
    layoutReload.setOnClickListener {
      // Taps are ignored while the image is loading
    }
    PicassoFactory.createPicasso(context)
      .load(url)
      .placeholder(R.drawable.bg_onboarding_empty_image)
      .error(R.drawable.bg_onboarding_empty_image)
      .into(image, object : Callback {
        override fun onSuccess() {
          progressBar.visibility = View.INVISIBLE
        }

        override fun onError() {
          progressBar.visibility = View.INVISIBLE
          textReload.isVisible = true
          // Each failure re-arms retry. A retry call resets the listener and the spinner before
          // loading again.
          layoutReload.setOnClickListener {
            loadImage(url)
          }
        }
      })
  }
}
