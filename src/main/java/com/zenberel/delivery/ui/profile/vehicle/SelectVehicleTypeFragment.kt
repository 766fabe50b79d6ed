/*
 * Shows one level of the vehicle type tree as a column of tappable cells and lets the user drill
 * down one level at a time. loadVehicleTypes fetches the type list. onTypesLoaded keeps types
 * whose isTruckRequired is set and whose parentTypeId equals this fragment's parent id (null at
 * the top level), and addTypeCells inflates one cell per kept type into layout. Tapping a type
 * with children pushes another instance of this fragment for that type, and a type without
 * children opens SelectVehicleModelFragment. At the top level, an extra cell may open the confirm
 * screen with no model.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.appconfig.AppConfigRepository
import app.ui.di.VehicleProviderContract
import app.core.RxSchedulers
import br.delivery.R
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.select_vehicle_type_fragment.*
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.vehicle.local.VehicleType

class SelectVehicleTypeFragment : BaseRoutingFragment() {

    companion object Factory {
        private const val PARENT_TYPE_ID = "parent_type_id"

        /**
         * The id is put only when non-null, and its absence marks the top level of the tree.
         */
        fun create(parentVehicleTypeId: Int?): SelectVehicleTypeFragment =
            SelectVehicleTypeFragment()
                .also { fragment ->
                    fragment.arguments = Bundle()
                        .also { bundle ->
                            parentVehicleTypeId?.let { bundle.putInt(PARENT_TYPE_ID, it) }
                        }
                }

    }

    @Inject
    lateinit var vehicleProvider: VehicleProviderContract

    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    private var vehicleTypes: List<VehicleType>? = null

    /**
     * Null when the key is absent, so at the top level the filter in onTypesLoaded matches types
     * whose own parentTypeId is null.
     */
    private val parentTypeId: Int? by lazy {
        arguments?.let { bundle ->
            if (bundle.containsKey(PARENT_TYPE_ID)) {
                requireArguments().getInt(PARENT_TYPE_ID)
            } else {
                null
            }
        }
    }

    override val screen: Screen = OtherScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.select_vehicle_type_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        vehicleTypes = null
    }

    override fun onStart() {
        super.onStart()

        // vehicleTypes acts as the loaded flag, and onDestroyView clears it so a new view is
        // filled with cells again.
        if (vehicleTypes == null) {
            loadVehicleTypes()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backButton.setOnClickListener { this.onBackClicked(it) }
    }

    private fun loadVehicleTypes() {
        // The cell container stays hidden while loading and is shown just before cells are added
        // to it.
        layout.visibility = View.GONE
        errorView.visibility = View.GONE
        vehicleProvider.vehicleTypes()
            .retrieveCurrentData(NetworkResource.Source.PREFER_CACHE)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { disposable -> showProgress(disposable) }
            .doFinally { hideProgress() }
            .subscribe({ vt -> onTypesLoaded(vt) }, { ex -> onLoadError(ex) })
            .bindDisposable()
    }

    private fun showProgress(disposable: Disposable) {
        progressView.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressView.visibility = View.GONE
    }

    private fun onTypesLoaded(types: List<VehicleType>) {
        val typesWithVehicleRequired = types.filter { it.isTruckRequired }
        layout.visibility = View.VISIBLE
        // With a null parentTypeId only root types are kept; with 4, only types whose parentTypeId
        // is 4, since Int? equality treats null as equal only to null.
        vehicleTypes = typesWithVehicleRequired.filter { it.parentTypeId == parentTypeId }
        val vTypes = vehicleTypes!!
        // A single matching type is replaced by its children, if it has any
        if (vTypes.size == 1) {
            // If only type 2 matches and it has children 5 and 6, cells for 5 and 6 are shown
            // instead of a single cell for 2.
            if (vTypes[0].children.isNotEmpty()) {
                vehicleTypes = vTypes[0].children
            }
        }
        addTypeCells(vehicleTypes!!)
    }

    private fun onLoadError(throwable: Throwable) {
        errorView.visibility = View.VISIBLE
        errorView.showError(throwable)
        errorView.onRetryAction = { this.loadVehicleTypes() }
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun createTypeCell(parent: ViewGroup, title: String?, imageId: Int): View {
        val cell = LayoutInflater.from(activity).inflate(R.layout.vehicle_type_item, parent, false)
        cell.findViewById<TextView>(R.id.nameView).text = title
        cell.findViewById<ImageView>(R.id.imageView).setImageResource(imageId)
        return cell
    }

    private fun addTypeCells(types: List<VehicleType>) {
        for (type in types) {
            // The image name is "transport_group_" plus the type id, so id 3 gives
            // "transport_group_3"; getIdentifier returns 0 if that drawable does not exist.
            val imageId =
                resources
                    .getIdentifier(
                        "transport_group_${type.id}",
                        "drawable",
                        requireActivity().packageName
                    )
            // The description is preferred, falling back to the name when it is null.
            val cell = createTypeCell(layout, type.description ?: type.name, imageId)
            layout.addView(
                cell,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            cell.setOnClickListener { this.onTypeClicked(type, it) }
        }

        // The extra cell appears only at the top level and only when the client config enables it,
        // and it uses the transport_group_0 drawable directly.
        if (parentTypeId == null && appConfigProvider.clientConfig.showAnotherModelOption()) {
            val anotherVehicleModelCell = createTypeCell(
                layout,
                getString(R.string.another_model_name),
                R.drawable.transport_group_0
            )

            layout.addView(
                anotherVehicleModelCell,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            anotherVehicleModelCell.setOnClickListener { this.onAnotherModelClicked(it) }
        }
    }

    private fun onTypeClicked(item: VehicleType, view: View) {
        if (item.children.isNotEmpty()) {
            // Pushes this same fragment with the tapped type as the parent, so the next level is
            // filtered by its id.
            router.pushFragment(create(item.id))
        } else {
            // For a type without children, item.id becomes the typeId filter on the model screen,
            // and the title is formatted from tonnage_description with the description, or the
            // name when the description is null.
            router.pushFragment(
                SelectVehicleModelFragment.create(
                    item.id,
                    getString(R.string.tonnage_description, item.description ?: item.name)
                )
            )
        }
    }

    private fun onAnotherModelClicked(view: View) {
        // Both nulls mean no model and no type description are passed.
        router.pushFragment(SelectVehicleConfirmFragment.newInstance(null, null))
    }
}
