/*
 * The passive view of an MVP popup. The presenter fills it through showLogo, setTitleAndMessage
 * and the button setters. Button clicks go back to the presenter, which ends either in proceed,
 * which opens a store page, or in close, which is delegated to the host activity. The
 * MigrationPopup comes from arguments set by newInstance and is read by MigrationPopupModule to
 * build the presenter.
 */
package com.zenberel.delivery.ui.migration

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.migration.popup.MigrationPopup
import com.zenberel.utils.PicassoFactory
import com.squareup.picasso.Transformation
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.PlayStoreLauncher

class MigrationPopupFragment :
    BaseRoutingMvpFragment<MigrationPopupView, MigrationPopupPresenter>(),
    MigrationPopupView {

    /**
     * Arguments must come from newInstance. A missing entry makes !! throw.
     */
    private val migrationPopupLazy: Lazy<MigrationPopup> = lazy {
        requireArguments().getParcelable<MigrationPopup>(ARG_MIGRATION_POPUP)!!
    }

    /**
     * Public so that MigrationPopupModule can hand it to the presenter.
     */
    val migrationPopup: MigrationPopup
        get() = migrationPopupLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.migration_popup_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view method here goes through requireView(), so the presenter may call them only
        // while the view exists.
        requireView().findViewById<Button>(ViewIds.positiveButton).setOnClickListener {
            presenter.onPopupActionClicked()
        }
        requireView().findViewById<Button>(ViewIds.negativeButton).setOnClickListener {
            presenter.onPopupDismissed()
        }
    }

    override fun showLogo(url: String) {
        val picasso = PicassoFactory.createPicasso(context)

        picasso.load(url)
            .transform(object : Transformation {
                // Marks the bitmap as 320 dpi, so drawable scaling treats it as an xhdpi image. A
                // 320 px wide logo shows as 160 dp wide. The same bitmap object is returned.
                override fun transform(source: Bitmap): Bitmap {
                    source.density = 320
                    return source
                }

                // Picasso adds this key to its cache key. A constant works because the
                // transformation never varies.
                override fun key(): String = "density"
            })
            .into(requireView().findViewById<ImageView>(ViewIds.logoImageView))
    }

    override fun setTitleAndMessage(title: String, description: String) {
        requireView().findViewById<TextView>(ViewIds.titleTextView).text = title
        requireView().findViewById<TextView>(ViewIds.descriptionTextView).text = description
    }

    override fun setPositiveButton(title: String) {
        // Made visible here because hideNegativeButton sets the negative button to GONE and the
        // layout may hide either button.
        requireView().findViewById<Button>(ViewIds.positiveButton).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.positiveButton).text = title
    }

    override fun setNegativeButton(title: String) {
        requireView().findViewById<Button>(ViewIds.negativeButton).visibility = View.VISIBLE
        requireView().findViewById<Button>(ViewIds.negativeButton).text = title
    }

    override fun hideNegativeButton() {
        requireView().findViewById<Button>(ViewIds.negativeButton).visibility = View.GONE
    }

    override fun proceed() {
        requireContext().let {
            // Opens the store page for a fixed package id, whatever the popup's content.
            PlayStoreLauncher.openStore(it, "com.example.app")
        }
    }

    /**
     * Throws ClassCastException unless the hosting activity implements MigrationPopupHost.
     */
    override fun close() {
        (requireActivity() as MigrationPopupHost).close()
    }

    companion object {
        private const val ARG_MIGRATION_POPUP = "migration_popup"

        /**
         * The only shown way to supply the popup argument that migrationPopupLazy needs.
         */
        @JvmStatic
        fun newInstance(migrationPopup: MigrationPopup): MigrationPopupFragment =
            MigrationPopupFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_MIGRATION_POPUP, migrationPopup)
                }
            }
    }
}
