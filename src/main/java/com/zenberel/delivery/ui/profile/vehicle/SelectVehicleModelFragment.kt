/*
 * Shows a scrollable list of vehicle models to pick from, taken from the vehicle type tree that
 * vehicleProvider returns. On start, loadVehicleModels runs only if no models are held yet, and it
 * toggles the progress and error views around the request. On success, collectModels flattens the
 * tree and the models are filtered by the parent type id passed to create, or all are kept when
 * none was passed, before going to VehicleModelAdapter. The vehicleModels field acts as the loaded
 * flag, and onDestroyView clears it so a recreated view loads again. Tapping a row pushes a
 * confirm screen or the vehicle number screen, depending on client config.
 */
package com.zenberel.delivery.ui.profile.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appconfig.AppConfigRepository
import app.ui.di.VehicleProviderContract
import app.core.RxSchedulers
import br.delivery.R
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.select_vehicle_model_fragment.*
import ru.mibetec.base.model.base.NetworkResource
import ru.mibetec.base.ui.base.BaseRoutingFragment
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.analytics.screens.OtherScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.vehicle.local.VehicleModel
import ru.mibetec.model.vehicle.local.VehicleType

class SelectVehicleModelFragment : BaseRoutingFragment() {

    companion object Factory {
        private const val ARGUMENT_PARENT_VEHICLE_TYPE_ID = "ARGUMENT_PARENT_VEHICLE_TYPE_ID"
        private const val ARGUMENT_VEHICLE_TYPE_DESCRIPTION = "ARGUMENT_VEHICLE_TYPE_DESCRIPTION"

        /**
         * The parent id is stored only when non-null because a Bundle int cannot hold null, while
         * the description is stored as given, null included; parentTypeId later uses containsKey
         * to tell the two cases apart.
         */
        fun create(parentVehicleTypeId: Int?, vehicleTypeDescription: String?): SelectVehicleModelFragment {
            return SelectVehicleModelFragment().apply {
                arguments = Bundle().apply {
                    if (parentVehicleTypeId != null) {
                        putInt(ARGUMENT_PARENT_VEHICLE_TYPE_ID, parentVehicleTypeId)
                    }
                    putString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION, vehicleTypeDescription)
                }
            }
        }
    }

    @Inject
    lateinit var vehicleProvider: VehicleProviderContract

    @Inject
    lateinit var appConfigProvider: AppConfigRepository

    private var vehicleModels: List<VehicleModel>? = null

    /**
     * Resolves to null when there are no arguments or the key was never put, otherwise to the
     * stored int: create(3, ...) yields 3, and create(null, ...) yields null, which turns off
     * model filtering in onModelsLoaded.
     */
    private val parentTypeId: Int? by lazy {
        arguments?.let { bundle ->
            if (bundle.containsKey(ARGUMENT_PARENT_VEHICLE_TYPE_ID)) {
                return@lazy requireArguments().getInt(ARGUMENT_PARENT_VEHICLE_TYPE_ID)
            }
        }
        return@lazy null
    }

    /**
     * requireArguments throws if the fragment has no arguments, and create always sets them.
     */
    private val vehicleTypeDescription: String? by lazy {
        requireArguments().getString(ARGUMENT_VEHICLE_TYPE_DESCRIPTION)
    }

    override val screen: Screen get() {
        return OtherScreen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.select_vehicle_model_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        vehicleModels = null
    }

    override fun onStart() {
        super.onStart()
        // Skipping the load while models are held avoids a refetch each time the fragment is
        // restarted with its view still alive.
        if (vehicleModels == null) {
            loadVehicleModels()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        backButton.setOnClickListener { this.onBackClicked(it) }
        titleView.text = vehicleTypeDescription
        // The title is hidden for a null, empty or whitespace-only description.
        titleView.setVisible(!vehicleTypeDescription.isNullOrBlank())
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    private fun loadVehicleModels() {
        // Both content views are hidden before every attempt, retries included, so only the
        // progress view shows while loading.
        recyclerView.visibility = View.GONE
        errorView.visibility = View.GONE
        // Results are observed on the main scheduler so the view updates in the callbacks run on
        // the UI thread; doFinally hides progress after either success or error, and the
        // subscription is handed to bindDisposable from the base fragment.
        vehicleProvider.vehicleTypes()
            .retrieveCurrentData(NetworkResource.Source.PREFER_CACHE)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSubscribe { disposable -> showProgress(disposable) }
            .doFinally { hideProgress() }
            .subscribe({ vt -> onModelsLoaded(vt) }, { ex -> onLoadError(ex) })
            .bindDisposable()
    }

    private fun showProgress(disposable: Disposable) {
        progressView.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressView.visibility = View.GONE
    }

    private fun onModelsLoaded(vehicleTypes: List<VehicleType>) {
        val models = mutableListOf<VehicleModel>()
        for (vt in vehicleTypes) {
            models.addAll(collectModels(vt))
        }

        // With parentTypeId 5, a model with typeId 5 is kept and one with typeId 7 dropped; with a
        // null parentTypeId every collected model is kept.
        val filteredModels = models.filter { parentTypeId == null || it.typeId == parentTypeId }
        // Set only on success, so after a failed load it stays null and the next onStart tries
        // again.
        vehicleModels = filteredModels
        recyclerView.visibility = View.VISIBLE
        recyclerView.adapter = VehicleModelAdapter(filteredModels)
    }

    private fun onLoadError(throwable: Throwable) {
        errorView.visibility = View.VISIBLE
        errorView.showError(throwable)
        // Retry reruns the whole load, which resets visibility first.
        errorView.onRetryAction = { this.loadVehicleModels() }
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    // Gathers the models of the type and of all its child types, recursively
    private fun collectModels(vehicleType: VehicleType): List<VehicleModel> {
        val models = mutableListOf<VehicleModel>()
        // A type whose isTruckRequired is false contributes nothing, and its children are not
        // visited even when their own flag is true.
        if (vehicleType.isTruckRequired) {
            models.addAll(vehicleType.models)
            for (child in vehicleType.children) {
                models.addAll(collectModels(child))
            }
        }
        return models
    }

    private inner class VehicleModelAdapter(private val items: List<VehicleModel>) :
        RecyclerView.Adapter<VehicleModelAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.vehicle_type_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val vehicleModel = items[position]
            val sb = StringBuilder(vehicleModel.name)
            // The drawable is looked up by a name built from the model id, so id 12 gives
            // "transport_12"; getIdentifier returns 0 when no drawable of that name exists.
            val imageId = resources.getIdentifier("transport_${vehicleModel.id}", "drawable", activity!!.packageName)
            holder.imageView.setImageResource(imageId)
            holder.itemView.setOnClickListener { this.onItemClicked(vehicleModel, it) }
            // When the client config enables capacity, the text has three lines: the name, the
            // volume limit with its unit, and the tonnage limit with its unit.
            if (appConfigProvider.clientConfig.showVehicleCapacity()) {
                sb.append("\n")
                sb.append(getString(R.string.volume_till)).append(" ").append(vehicleModel.volume).append(" ")
                    .append(getString(R.string.volume_unit))
                sb.append("\n")
                sb.append(getString(R.string.tonnage_till)).append(" ").append(vehicleModel.tonnage).append(" ")
                    .append(getString(R.string.weight_short))
            }
            holder.nameView.text = sb
        }

        private fun onItemClicked(vehicleModel: VehicleModel, view: View) {
            // With confirmation enabled, the model and the type description go to the confirm
            // screen; otherwise only the model goes to the vehicle number screen.
            if (appConfigProvider.clientConfig.shouldConfirmVehicleModel()) {
                router.pushFragment(
                    SelectVehicleConfirmFragment.newInstance(
                        vehicleModel,
                        vehicleTypeDescription
                    )
                )
            } else {
                router.pushFragment(VehicleNumberFragment.newInstance(vehicleModel))
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.nameView)
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
        }
    }
}
