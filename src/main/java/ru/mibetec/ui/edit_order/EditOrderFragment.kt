/*
 * Hosts the screen for editing an existing order's draft: a list of address items, a submit block
 * and a series of dialogs. User actions from the list, the toolbar and the submit button go to
 * EditOrderPresenter, which drives the screen back through the EditOrderView callbacks (items,
 * progress, errors, confirmations). The adapter exists only between onViewCreated and
 * onDestroyView, so presenter callbacks that touch the list or the view must arrive while the view
 * is alive. The order id has to be supplied through newInstance before the fragment is first used.
 */
package ru.mibetec.ui.edit_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.alerts.AlertBuilder
import ru.mibetec.base.ui.alerts.AlertDialogView
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.model.analytics.screens.OrderDetailsEditingScreen
import ru.mibetec.model.analytics.screens.Screen

class EditOrderFragment : BaseMoxyFragment<EditOrderPresenter>(), EditOrderView {

    /**
     * The presenter is bound to mvpDelegate under a tag built from the presenter's class name, and
     * the factory lambda runs only when the delegate needs a new instance.
     */
    override val presenter: EditOrderPresenter by MoxyKtxDelegate(
        mvpDelegate,
        EditOrderPresenter::class.java.name + ".presenter"
    ) {
        presenterProvider.get()
    }

    /**
     * Read once, on first access, from the "order_id" argument that newInstance writes. Without
     * those arguments the cast of null to a non-null String throws.
     */
    val orderId: String by lazy {
        arguments?.getSerializable("order_id") as String
    }

    /**
     * Must be injected before onViewCreated, because it is handed to the adapter there and
     * lateinit throws if it is read unset.
     */
    @Inject
    lateinit var phoneFormatUtils: PhoneFormatBase

    /**
     * Null outside the view's lifetime; the non-null assertions below rely on callers respecting
     * that window.
     */
    private var adapter: EditOrderAdapter? = null

    companion object {
        fun newInstance(orderId: String): EditOrderFragment {
            val args = Bundle()
            args.putSerializable("order_id", orderId)
            val fragment = EditOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds a new screen descriptor on every read, so it always reflects the current orderId.
     */
    override val screen: Screen get() {
        return OrderDetailsEditingScreen(orderId)
    }

    /**
     * Back does not leave directly but takes the same route as the toolbar arrow. It always
     * returns true, leaving the presenter to decide whether to exit.
     */
    override fun onBackPressed(): Boolean {
        presenter.onSubmitClicked()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.edit_order_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            presenter.onSubmitClicked()
        }

        // The callbacks, in order, handle address tap, time tap, phone edit, reset and address
        // removal. Every one except the phone edit hides the keyboard first, so the dialog or next
        // screen the presenter opens is not covered by it.
        adapter = EditOrderAdapter(
            { addressView ->
                view.hideKeyboard()
                presenter.onAddressClicked(addressView.draftId)
            },
            {
                view.hideKeyboard()
                presenter.onTimeClicked(it.draftId)
            },
            { itemView, phone ->
                presenter.onPhoneChanged(itemView.draftId, phone)
            },
            {
                // Scrolls to the last row before the presenter resets. This lambda runs only from
                // the adapter, so adapter is non-null when it fires.
                val list = view.findViewById<RecyclerView>(R.id.itemsList)
                list.scrollToPosition(adapter!!.itemCount - 1)
                presenter.onReset()
            },
            {
                view.hideKeyboard()
                presenter.confirmRemoveAddress(it.draftId)
            },
            phoneFormatUtils
        )

        view.findViewById<RecyclerView>(R.id.itemsList).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.itemsList).adapter = adapter

        // Validation only; the presenter answers with showMessage for a summary or showError for
        // an empty address.
        view.findViewById<Button>(R.id.sendBatchButton).setOnClickListener {
            view.hideKeyboard()
            presenter.validateDraft()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.adapter = null
    }

    /**
     * Предложить удалить адрес с указанным идентификатором.
     */
    override fun showError(addressDraftId: String) {
        // Deletion happens only on the positive button; cancel dismisses without notifying the
        // presenter.
        AlertDialogView(
            requireContext(),
            AlertBuilder(requireContext()).apply {
                setMessage(R.string.empty_address_error)
                setPositiveButton(R.string.action_delete) { _, _ ->
                    presenter.removeAddress(addressDraftId)
                }
                setNegativeButton(R.string.action_cancel, null)
            }.build()
        ).show()
    }

    /**
     * Показать или скрыть блок отправки изменений.
     */
    override fun setSubmitEnabled(enabled: Boolean) {
        // GONE frees the block's space, so the list can use the full height when there is nothing
        // to submit.
        if (enabled) {
            requireView().findViewById<FrameLayout>(R.id.sendBatchContainer).visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.sendBatchContainer).visibility = View.GONE
        }
    }

    override fun showSubmitProgress() {
        // INVISIBLE keeps the button's space, so the progress bar appears in place without
        // shifting the layout.
        requireView().findViewById<Button>(R.id.sendBatchButton).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.itemsList).isClickable = false
    }

    override fun showApiErrors(errors: Set<ApiErrorCode>) {
        // The NETWORK_ERROR check wins: a set holding it plus other codes still gets the
        // order-being-edited dialog, while any other set, even an empty one, gets the generic
        // error.
        if (errors.contains(ApiErrorCode.NETWORK_ERROR)) {
            AlertDialogView(
                requireContext(),
                AlertBuilder(requireContext()).apply {
                    setTitle(R.string.order_is_being_edited)
                    setMessage(R.string.order_duplication_message)
                    setPositiveButton(R.string.action_close, null)
                }.build()
            ).show()
        } else {
            AlertDialogView(
                requireContext(),
                AlertBuilder(requireContext()).apply {
                    setTitle(R.string.title_error)
                    setMessage(R.string.empty_error)
                    setPositiveButton(R.string.action_close, null)
                }.build()
            ).show()
        }
    }

    override fun showTitle(title: String) {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun hideSubmitProgress() {
        // Exactly undoes showSubmitProgress.
        requireView().findViewById<Button>(R.id.sendBatchButton).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        requireView().findViewById<RecyclerView>(R.id.itemsList).isClickable = true
    }

    override fun closeScreen() {
        // Despite the name, nothing closes here; presenter.onCloseClicked runs only if the user
        // confirms discarding all edits.
        AlertDialogView(
            requireContext(),
            AlertBuilder(requireContext()).apply {
                setTitle(R.string.warning)
                setMessage(R.string.all_edits_cancelled)
                setPositiveButton(R.string.action_delete) { _, _ -> presenter.onCloseClicked() }
                setNegativeButton(R.string.action_cancel, null)
            }.build()
        ).show()
    }

    override fun showMessage(changeDescription: String) {
        // Shows the change summary; only the positive button submits, and the back button keeps
        // the draft as it is.
        AlertDialogView(
            requireContext(),
            AlertBuilder(requireContext()).apply {
                setTitle(R.string.title_edits)
                setMessage(changeDescription)
                setPositiveButton(R.string.action_submit) { _, _ -> presenter.submitOrder() }
                setNegativeButton(R.string.action_back, null)
            }.build()
        ).show()
    }

    override fun showItems(viewItems: List<BaseListAdapter>) {
        // Throws if called before onViewCreated or after onDestroyView, when adapter is null.
        adapter!!.setItems(viewItems)
    }

    override fun showSuccess() {
        // Both the done button and cancelling the dialog call onBackClicked, so the screen is left
        // whichever way the dialog ends.
        AlertDialogView(
            requireContext(),
            AlertBuilder(requireContext()).apply {
                setTitle(R.string.order_edited_title)
                setMessage(R.string.order_edited_message)
                setPositiveButton(R.string.action_done) { _, _ -> presenter.onBackClicked() }
                setOnCancelListener { presenter.onBackClicked() }
            }.build()
        ).show()
    }
}
