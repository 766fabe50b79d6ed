/*
 * Fills a static onboarding screen from its OnboardingScreen: the title, an HTML description, one
 * of two buttons, and optional foreground and background images. Which button shows depends on
 * whether the screen has content. Both buttons call presenter.proceed, which chooses the action to
 * take.
 */
package com.zenberel.delivery.ui.onboarding.regular

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import br.delivery.R
import androidx.core.text.HtmlCompat
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.onboarding.local.OnboardingScreen
import com.zenberel.delivery.ui.onboarding.OnboardingScreenFragment
import com.zenberel.utils.PicassoFactory

/**
 * Экран онбординга с базовым функционалом.
 * Title и description, кнопка перехода на следующий экран либо кнопка действия экрана.
 */
class RegularScreenFragment : OnboardingScreenFragment<Any, RegularScreenPresenter>() {

    companion object {
        fun newInstance(screen: OnboardingScreen): RegularScreenFragment {
            val fragment = RegularScreenFragment()
            fragment.arguments = OnboardingScreenFragment.createArguments(screen)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
                R.layout.onboarding_regular_screen_fragment,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set texts
        requireView().findViewById<TextView>(ViewIds.titleTextView).text = onboardingScreen.title

        // Newlines become <br /> before HtmlCompat.fromHtml gets the text, and a null description becomes an
        // empty string.
        val description = onboardingScreen.description?.replace("\n", "<br />") ?: ""
        // Because of the replacement above, a plain-text newline still shows as a line break once
        // the text is parsed as HTML.
        requireView().findViewById<TextView>(ViewIds.descriptionTextView).text = HtmlCompat.fromHtml(description, 0)
        // LinkMovementMethod makes the links in the parsed description respond to taps.
        requireView().findViewById<TextView>(ViewIds.descriptionTextView).movementMethod = LinkMovementMethod.getInstance()

        // Show buttons
        if (onboardingScreen.content == null) {
            requireView().findViewById<Button>(ViewIds.nextButton).visibility = View.VISIBLE
            requireView().findViewById<Button>(ViewIds.actionButton).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(ViewIds.nextButton).visibility = View.GONE
            requireView().findViewById<Button>(ViewIds.actionButton).visibility = View.VISIBLE
            requireView().findViewById<Button>(ViewIds.actionButton).text = onboardingScreen.content!!.buttonTitle
        }
        // Both listeners are always set, but only the visible button can be tapped.
        requireView().findViewById<Button>(ViewIds.nextButton).setOnClickListener { onPrimaryButtonClick(it) }
        requireView().findViewById<Button>(ViewIds.actionButton).setOnClickListener { onSecondaryButtonClick(it) }

        // Load image
        val imageUrl = onboardingScreen.imageUrl
        // With no image URL the ImageView keeps its layout state. When loading fails, the
        // placeholder drawable is shown as the error image too.
        if (imageUrl != null) {
            PicassoFactory.createPicasso(context).load(imageUrl)
                    .placeholder(R.drawable.bg_onboarding_empty_image)
                    .error(R.drawable.bg_onboarding_empty_image)
                    .into(requireView().findViewById<ImageView>(ViewIds.imageView))

        }
        // Load background
        val backgroundUrl = onboardingScreen.backgroundUrl
        // The background is scaled to fill its view and cropped at the centre.
        if (backgroundUrl != null) {
            PicassoFactory.createPicasso(context).load(backgroundUrl)
                    .fit()
                    .centerCrop()
                    .into(requireView().findViewById<ImageView>(ViewIds.backgroundImageView))
        }
    }

    /**
     * Both handlers do the same thing, because the choice between the next step and the content
     * action is made in RegularScreenPresenter.proceed.
     */
    private fun onPrimaryButtonClick(view: View) {
        presenter.proceed()
    }

    private fun onSecondaryButtonClick(view: View) {
        presenter.proceed()
    }
}
