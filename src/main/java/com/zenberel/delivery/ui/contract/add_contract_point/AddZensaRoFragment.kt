/*
 * Hosts the screen that confirms a point at an address, takes a photo and shows the outcome. The
 * presenter drives it through the view methods, and each of these only sets one text or one
 * visibility in the inflated layout, so the presenter's call order decides what the user sees. The
 * confirm button asks the presenter for a photo. The camera's result comes back through
 * onActivityResult as a decoded bitmap, and both the cancel and close buttons hand control back to
 * the presenter.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.camera.CameraActivity
import com.zenberel.delivery.ui.camera.PhotoType
import com.zenberel.utils.SelectImageUtils
import com.zenberel.utils.BitmapUtils2
import moxy.ktx.moxyPresenter
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.setTextOrHide

class AddZensaRoFragment :
    BaseMoxyFragment<AddZensaRoPresenter>(), AddZensaRoView {

    /**
     * The presenter comes from presenterProvider and is held by the Moxy delegate, so the same
     * instance survives when the view is recreated.
     */
    override val presenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Read from the arguments written by newInstance; the cast throws if the argument is missing.
     */
    val address by lazy { requireArguments().getSerializable("address") as String }
    /**
     * Null when newInstance got no location, because the key is then never written.
     */
    val addressLocation by lazy { requireArguments().getParcelable<Parcelable>("address_location") as? GeoLocation }

    /**
     * Every view method dereferences view with !!, so it may only run while the layout exists,
     * between onCreateView and onDestroyView.
     */
    override fun showTitle(title: String) {
        view!!.findViewById<Button>(ViewIds.confirmButton).text = title
    }

    /**
     * Makes the error layout visible.
     */
    override fun hideProgress() {
        view!!.findViewById<LinearLayout>(ViewIds.errorLayout).visibility = View.VISIBLE
    }

    override fun showAddressHint(hint: String?) {
        val pointAddedWarningView = view!!.findViewById<TextView>(ViewIds.pointAddedWarningView)
        pointAddedWarningView.setTextOrHide(hint)
    }

    override fun showAddressError(title: String) {
        view!!.findViewById<Button>(ViewIds.closeButton).text = title
    }

    /**
     * Hides the confirmation layout with INVISIBLE, which keeps its space in the layout.
     */
    override fun showLoading() {
        view!!.findViewById<LinearLayout>(ViewIds.confirmationLayout).visibility = View.INVISIBLE
    }

    override fun clearInput() {
        // Hides the error layout.
        view!!.findViewById<LinearLayout>(ViewIds.errorLayout).visibility = View.INVISIBLE
    }

    override fun showEmptyState() {
        view!!.findViewById<LinearLayout>(ViewIds.pointAddedLayout).visibility = View.VISIBLE
    }

    override fun showNoteError(message: String) {
        view!!.findViewById<TextView>(ViewIds.confirmationMessageView).text = message
    }

    /**
     * Removes the point-added image with GONE; disableSave makes it visible again.
     */
    override fun closeScreen() {
        view!!.findViewById<ImageView>(ViewIds.pointAddedImageView).visibility = View.GONE
    }

    /**
     * Makes the confirmation layout visible again.
     */
    override fun hideKeyboard() {
        view!!.findViewById<LinearLayout>(ViewIds.confirmationLayout).visibility = View.VISIBLE
    }

    override fun showSaveButton() {
        view!!.findViewById<LinearLayout>(ViewIds.pointAddedLayout).visibility = View.INVISIBLE
    }

    override fun showPhoneError(title: String) {
        view!!.findViewById<TextView>(ViewIds.confirmationTitleView).text = title
    }

    override fun showCityError(message: String) {
        view!!.findViewById<TextView>(ViewIds.errorMessageView).text = message
    }

    /**
     * Hides the progress bar; enableSave shows it.
     */
    override fun hideLoading() {
        view!!.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.INVISIBLE
    }

    override fun showNameError(title: String) {
        view!!.findViewById<TextView>(ViewIds.pointAddedTitleView).text = title
    }

    /**
     * OneExecution keeps this command out of the saved view state, so a re-attached view does not
     * launch the camera a second time.
     */
    @OneExecution
    override fun showConfirmation() {
        // Opens the camera for an add-point photo with request code 1112.
        CameraActivity.startFromFragment(
            this, 1112, null, PhotoType.ADD_CONTRACT_POINT, null
        )
    }

    override fun enableSave() {
        view!!.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
    }

    override fun showZipError(title: String) {
        view!!.findViewById<Button>(ViewIds.cancelButton).text = title
    }

    override fun disableSave() {
        view!!.findViewById<ImageView>(ViewIds.pointAddedImageView).visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.add_contract_point_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The confirm button starts the photo step, while the cancel and close buttons both end in
        // presenter.cancel.
        view!!.findViewById<Button>(ViewIds.confirmButton).setOnClickListener { presenter.requestPhoto() }
        view!!.findViewById<Button>(ViewIds.cancelButton).setOnClickListener { presenter.cancel() }
        view!!.findViewById<Button>(ViewIds.closeButton).setOnClickListener { presenter.cancel() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result code is checked here; any result other than RESULT_OK goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK) {
            // The camera screen writes the photo to the shared temp file
            val bitmap = BitmapUtils2.decodeRotated(SelectImageUtils.getTempFile(requireContext()))
            presenter.onPhotoTaken(bitmap)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the address as a Serializable and the location only when it is present, matching
         * the lazy readers above.
         */
        fun newInstance(address: String, addressLocation: GeoLocation?): AddZensaRoFragment {
            val fragment = AddZensaRoFragment();
            val bundle = Bundle()
            bundle.putSerializable("address", address);
            if (addressLocation != null) {
                bundle.putParcelable("address_location", addressLocation);
            }
            fragment.arguments = bundle;
            return fragment;
        }
    }
}
