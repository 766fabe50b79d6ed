/*
 * Runs the booking screen for one timeslot, where the user picks a start and a finish place,
 * confirms, and the booking goes out through the presenter. The fragment passes clicks, focus
 * changes and typed text to the presenter, and the presenter updates the screen through the view
 * callbacks. The shared state is placeType: it is non-null while a place list is open for START or
 * FINISH, and text filtering, list clicks and back handling all read it. showPlaceListLoading sets
 * placeType and hideEndPlaceHint clears it and restores the form layout.
 */
package com.zenberel.delivery.ui.timeslots.booking

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import br.delivery.R

import com.zenberel.delivery.model.onboarding.local.Onboarding
import com.zenberel.delivery.model.timeslots.local.Place
import com.zenberel.delivery.model.timeslots.local.PlaceType
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.timeslots.booking.view.PlaceAdapter
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment

import kotlinx.android.synthetic.main.timeslot_booking_fragment.*

import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.TextChangedWatcher
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsBookingScreen

class TimeslotBookingFragment : BaseRoutingMvpFragment<TimeslotBookingView,TimeslotBookingPresenter>(), TimeslotBookingView{
    /**
     * The !! throws only when the fragment has no arguments at all; a bundle without the key reads
     * as 0.
     */
    private val timeslotIdLazy: Lazy<Long> = lazy { arguments?.getLong("timeslot_id")!! }

    // Long.MIN_VALUE marks a missing start place
    private val startPlaceIdLazy: Lazy<Long?> = lazy {
        // requireArguments throws if the fragment was created without the bundle that newInstance
        // builds.
        val id = requireArguments().getLong("start_place_id", Long.MIN_VALUE)
        if (id == Long.MIN_VALUE) null else id
    }

    /**
     * Holds which place list is open, and null means the booking form is shown.
     */
    private var placeType: PlaceType? = null
    private var adapter: PlaceAdapter? = null
    private var progressDialog: DProgressDialog? = null

    companion object{
        fun newInstance(timeslotId: Long, startPlaceId: Long?): TimeslotBookingFragment {
            return TimeslotBookingFragment().apply {
                arguments = Bundle().apply {
                    // A null start place is stored as the sentinel so that startPlaceIdLazy can
                    // turn it back into null.
                    putLong("start_place_id", startPlaceId ?: Long.MIN_VALUE)
                    putLong("timeslot_id", timeslotId)
                }
            }
        }
    }

    override val screen: Screen get() {
        return TimeSlotsBookingScreen
    }

    /**
     * While a list is open, back is consumed and the presenter restores the earlier selection.
     * Otherwise false lets the default back handling run.
     */
    override fun onBackPressed(): Boolean {
        if(placeType != null){
            presenter.restoreSelectedPlaces()
            return true
        }

        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.timeslot_booking_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view. showPlaces uses adapter!!, so it must only be called while a
        // view exists.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No load state is shown until the presenter calls showContinueButton, showPlacesLoading
        // or displayPlacesLoadingError.
        continue_button_container.visibility = View.INVISIBLE
        progress_bar.visibility = View.GONE
        places_error_view.visibility = View.GONE

        retry_places_button.setOnClickListener {
            presenter.reloadPlaces()
        }
        
        continue_button.setOnClickListener { 
            presenter.onContinueClicked()
        }
        
        // Focusing either address field reopens selection for that side.
        start_address_edittext.setOnFocusChangeListener { _, hasFocus -> 
            if(hasFocus){
                presenter.resetPlaceSelection(PlaceType.START)
            }
        }

        finish_address_edittext.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.resetPlaceSelection(PlaceType.FINISH)
            }
        }


        // One watcher serves both fields and filters by the current placeType, so text changes are
        // ignored while no list is open. For example, setText in showStartPlace fires the watcher
        // while the form is shown and nothing is filtered.
        val textWatcher = TextChangedWatcher{ text ->
            placeType?.let { presenter.filterPlaces(text, it)}
        }
        
        start_address_edittext.addTextChangedListener(textWatcher)
        finish_address_edittext.addTextChangedListener(textWatcher)

        // placeType!! assumes that a list item can only be clicked while a list is open.
        adapter = PlaceAdapter { presenter.selectPlace(it, placeType!!)}

        addresses_recycler_view.layoutManager = LinearLayoutManager(context)
        addresses_recycler_view.adapter = adapter
    }

    override fun showContinueButton() {
        continue_button_container.visibility = View.VISIBLE
        progress_bar.visibility = View.GONE
        places_error_view.visibility = View.GONE
    }

    /**
     * These three methods keep exactly one of the continue container, progress bar and error view
     * visible. INVISIBLE keeps the continue container's space in the layout.
     */
    override fun showPlacesLoading() {
        continue_button_container.visibility = View.INVISIBLE
        progress_bar.visibility = View.VISIBLE
        places_error_view.visibility = View.GONE
    }

    override fun displayPlacesLoadingError() {
        continue_button_container.visibility = View.INVISIBLE
        progress_bar.visibility = View.GONE
        places_error_view.visibility = View.VISIBLE
    }

    /**
     * Switches to list mode by hiding the header, the title, the continue button and the other
     * side's address row, so only the field being typed into stays above the list.
     */
    override fun showPlaceListLoading(placeType: PlaceType) {
        this.placeType = placeType
        top_container.visibility = View.GONE
        title_text.visibility = View.GONE
        continue_button.visibility = View.GONE
        when(placeType){
            PlaceType.START -> {
                finish_icon.visibility = View.GONE
                finish_address_layout.visibility = View.GONE
            }
            PlaceType.FINISH -> {
                start_icon.visibility = View.GONE
                start_address_layout.visibility = View.GONE
            }
            else -> {}
        }
        addresses_recycler_view.visibility = View.VISIBLE
        // The empty-list text stays visible until showPlaces reports a non-empty list.
        no_addresses_text.visibility = View.VISIBLE
    }

    override fun showPlaces(places: List<Place>) {
        adapter!!.submitPlaces(places)
        no_addresses_text.visibility = if(places.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showStartPlace(place: Place?) {
        start_address_edittext.setText(place?.placeName ?: "")
        // TextUtils.isEmpty is true for a null place or a null color, so the place!! below only
        // runs on a non-null place. Color.parseColor throws on a color string it cannot parse.
        if (!TextUtils.isEmpty(place?.color)) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(Color.parseColor(place!!.color))
            ViewCompat.setBackground(start_icon, shape)
        } else {
            // Clearing the background removes the previous place's colored dot.
            ViewCompat.setBackground(start_icon, null)
        }
        
    }
    
    override fun showFinishPlace(place: Place?) {
        finish_address_edittext.setText(place?.placeName ?: "")
        if (!TextUtils.isEmpty(place?.color)) {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(Color.parseColor(place!!.color))
            ViewCompat.setBackground(finish_icon, shape)
        } else {
            ViewCompat.setBackground(finish_icon, null)
        }
    }

    /**
     * Hides only the finish row, and hideEndPlaceHint is what shows it again.
     */
    override fun showGeoKeypointHint() {
        finish_icon.visibility = View.GONE
        finish_address_layout.visibility = View.GONE
    }

    override fun setScreenTitle(title: String) {
        actionbar.setTitle(title)
    }

    override fun setTitle(title: String) {
        title_text.text = title
    }
    
    override fun setDateTime(date: String) {
        date_text.text = date
    }
    
    override fun setTimeText(time: String) {
        time_text.text = time
    }

    override fun showConfirmDialog(promptTitle: String, promptMessage: String) {
        val ab = AlertBuilder().apply{
            setTitle(promptTitle)
            setMessage(promptMessage)
            // Booking starts only from the positive button, and Cancel just closes the dialog.
            setPositiveButton(R.string.timeslots_agree_button){ _,_ ->
                presenter.bookTimeslot()
            }
            setNegativeButton(R.string.cancel, null)
        }
        AlertDialogView(requireContext(), ab.build()).show()
    }

    override fun showBookingInProgress() {
        progressDialog = DProgressDialog.showDialog(context, getString(R.string.please_wait), getString(R.string.message_sending))
        progressDialog?.show()
    }

    override fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun showBookingSuccess(title: String, message: String) {
        // Closing the success alert is reported back to the presenter.
        showAlert(title, message) {
            presenter.onOnboardingClosed()
        }
    }

    override fun closeOnboarding() {
        // simpleName is nullable in Kotlin, hence the fallback tag.
        router.popFragmentsTo(TimeslotsListFragment::class.simpleName ?: "undefined",false)
    }

    override fun showError(error: String) {
        showAlert(getString(R.string.error), error)
    }

    override fun showOnboarding(onboarding: Onboarding) {
        // Shown on the parent fragment manager, without a tag.
        OnboardingDialogFragment.create(onboarding).show(parentFragmentManager, null)
    }

    override fun hideEndPlaceHint() {
        // Clearing placeType first makes the text watcher and back handling treat the screen as
        // the form again.
        placeType = null
        top_container.visibility = View.VISIBLE
        title_text.visibility = View.VISIBLE
        continue_button.visibility = View.VISIBLE

        start_icon.visibility = View.VISIBLE
        start_address_layout.visibility = View.VISIBLE

        finish_icon.visibility = View.VISIBLE
        finish_address_layout.visibility = View.VISIBLE

        addresses_recycler_view.visibility = View.GONE
        no_addresses_text.visibility = View.GONE

        // Focus moves off the address fields before the keyboard is hidden, so focusing a field
        // later is a real focus change and calls resetPlaceSelection again.
        continue_button_container.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(continue_button_container.windowToken, 0)
    }

    /**
     * Read by TimeslotBookingPresenterFactory. Both ids are parsed from the arguments once, on
     * first access.
     */
    val timeslotId: Long
        get() = timeslotIdLazy.value

    val startPlaceId: Long?
        get() = startPlaceIdLazy.value
}
