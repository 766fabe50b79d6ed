/*
 * Shows a titled dialog that lists address actions and reports which one the user taps.
 * newInstance stores the title and the list in the fragment arguments, and onCreateView reads them
 * back, sets the title and fills a vertical RecyclerView through the inner adapter and view
 * holder. Each row shows the action's position, time and address name. A tap passes the row's
 * addressId to the listener and then dismisses the dialog. The listener lives only in the field,
 * not in the arguments, so it must be assigned separately, and while it is null a tap only
 * dismisses.
 */
package com.zenberel.delivery.ui.order_bottom_button.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.order_bottom_button.AddressAction

class AddressActionDialogFragment : AppCompatDialogFragment() {

    var listener: OnAddressActionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(
            R.layout.address_action_select_dialog,
            container
        )

        // ColorDrawable(0) is fully transparent, so only the layout's own background shows, and
        // the title bar is dropped so the layout fills the window; when there is no dialog, both
        // steps are skipped.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        // The fragment must be built by newInstance: without arguments requireArguments throws,
        // and if the list is missing the null fails the cast.
        val addressActions = requireArguments().getSerializable(
            addressActionsKey
        ) as ArrayList<AddressAction>
        val title = requireArguments().getString(titleKey)

        view.findViewById<TextView>(ViewIds.addressActionTitle).text =
            title

        // context is non-null here because onCreateView runs while the fragment is attached; the
        // same context feeds the adapter's inflater and the layout manager.
        context!!.let { context ->
            view.findViewById<RecyclerView>(ViewIds.addressActionList).apply {
                adapter = AddressActionAdapter(
                    context,
                    addressActions
                )
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
        return view
    }

    inner class AddressActionAdapter(
        private val context: Context,
        private val addressActions: List<AddressAction>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = addressActions.size

        /**
         * Every holder comes from onCreateViewHolder, so the cast to AddressActionViewHolder
         * holds.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val addressPosition = addressActions[position].addressPosition
            val addressName = addressActions[position].addressName
            val timeOnAddress = addressActions[position].timeOnAddress
            val addressId = addressActions[position].addressId

            (holder as AddressActionViewHolder).bind(
                addressPosition,
                timeOnAddress,
                addressName,
                addressId
            )
        }

        /**
         * Items are inflated without a parent, so the root layout params of the item layout are
         * not applied; the annotation silences the lint warning about that.
         */
        @SuppressLint("InflateParams")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.address_action_item_view, null
            )
            return AddressActionViewHolder(view)
        }
    }

    inner class AddressActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            addressNumber: String,
            time: String,
            address: String,
            addressId: String
        ) {
            // The tag is built from the position text, so position 3 gives the tag address3.
            itemView.tag = "address$addressNumber"
            itemView.findViewById<TextView>(ViewIds.addressNumber).text =
                addressNumber
            itemView.findViewById<TextView>(ViewIds.addressTime).text = time
            itemView.findViewById<TextView>(ViewIds.addressName).text = address
            // The listener is told first, then the dialog closes.
            itemView.setOnClickListener {
                listener?.onAddressActionSelected(addressId)
                dismiss()
            }
        }
    }

    companion object {
        private val addressActionsKey = "ADDRESS_ACTIONS_EXTRA"
        private val titleKey = "TITLE_EXTRA"

        fun newInstance(title: String, addressActions: ArrayList<AddressAction>): AddressActionDialogFragment {
            return AddressActionDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(addressActionsKey, addressActions)
                    putString(titleKey, title)
                }
            }
        }
    }
}
