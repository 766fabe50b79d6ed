/*
 * Shows a balance's transaction list and switches between four views (list, empty, error,
 * progress) as the presenter calls showItems, showEmpty, showError and showLoading. The factory
 * methods store a Parameters object in the arguments. It decides whether extra bottom space is
 * added, and TransactionsFragmentModule reads it to build the presenter. Clicking a transaction
 * sends its id to the presenter, which can answer with showOrder or showContract to open another
 * screen. Vertical scroll deltas go to the parent fragment when that parent is a BalanceFragment.
 * DividerDecoration draws lines between consecutive transaction rows.
 */
package com.zenberel.delivery.ui.transactions

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.delivery.R
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.ui.balance.BalanceFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsActivity
import kotlinx.android.synthetic.main.transactions_fragment.*
import ru.mibetec.base.ui.adapter.BaseListAdapter
import ru.mibetec.base.ui.base.BaseRoutingMvpFragment
import ru.mibetec.base.utils.SpaceItemDecorator
import ru.mibetec.base.utils.fragmentDpToPx
import ru.mibetec.base.utils.fragmentDpToPxInt
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.viewDpToPx

class TransactionsFragment : BaseRoutingMvpFragment<TransactionsView, TransactionsPresenter>(),
    TransactionsView {

    /**
     * Parsed on first access; the arguments must come from a factory method, otherwise
     * requireArguments or the !! throws.
     */
    val parameters: Parameters by lazy { requireArguments().getParcelable(ARG_PARAMETERS)!! }
    /**
     * The lambda reads presenter only when a row is clicked, so creating the adapter during
     * construction doesn't touch the presenter.
     */
    private val adapter = TransactionsAdapter { presenter.openTransactionDetails(it) }
    /**
     * Stays null unless addBottomPadding is set; showItems updates it through a safe call.
     */
    private var itemDecorator: SpaceItemDecorator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.transactions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Each scroll's dy is forwarded; when the parent is not a BalanceFragment the safe cast
        // gives null and nothing happens.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (parentFragment as? BalanceFragment)?.onScrolled(dy)
            }
        })

        if (parameters.addBottomPadding) {
            // Despite the name, this is the 120 dp space given to the BOTTOM side.
            val top = fragmentDpToPxInt(120)
            itemDecorator = SpaceItemDecorator(SpaceItemDecorator.Side.BOTTOM, top)
            recyclerView.addItemDecoration(itemDecorator!!)
        }

        // Dividers start 16 dp from the left edge and run to each row's right edge.
        val dividerSize = fragmentDpToPx(16f)
        recyclerView.addItemDecoration(
            DividerDecoration(
                dividerSize,
                R.color.divider,
                R.id.transactionsBalanceTransactionViewItem
            )
        )
    }

    override fun showItems(items: List<BaseListAdapter>) {
        // Every state method leaves exactly one of the four views visible.
        recyclerView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        errorView.visibility = View.GONE
        progressView.visibility = View.GONE

        adapter.setItems(items)
        // Only the last index gets the bottom space. With 10 items the set is {9}.
        itemDecorator?.allowedPositions = setOf(items.size - 1)
    }

    override fun showEmpty() {
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        progressView.visibility = View.GONE
    }

    override fun showError(error: Throwable) {
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        progressView.visibility = View.GONE

        errorView.showError(error)
        // The retry handler is reassigned each time an error is shown and asks the presenter to
        // reload.
        errorView.onRetryAction = { presenter.reload() }
    }

    override fun showLoading() {
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE
        errorView.visibility = View.GONE
        progressView.visibility = View.VISIBLE
    }

    override fun showOrder(orderId: Long) {
        // The order id is passed to the intent factory as a string.
        val intent = OrderDetailsActivity.createTransactionsIntent(context, orderId.toString())
        startActivity(intent)
    }

    override fun showContract(contractId: Long) {
        TimeslotDetailsActivity.start(requireContext(), contractId)
    }

    /**
     * Returns null for fragments created with newInstance, which store no balance.
     */
    fun getBalance() = parameters.balance

    companion object Factory {

        private const val ARG_PARAMETERS = "argument_parameters"

        /**
         * Order mode: no balance, the given order id, displayOrderLinks and addBottomPadding both
         * false.
         */
        fun newInstance(orderId: Long): TransactionsFragment {
            val fragment = TransactionsFragment()
            val parameters = Parameters(null, orderId, false, false)
            val bundle = Bundle()
            bundle.putParcelable(ARG_PARAMETERS, parameters)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Balance mode: no order id, with displayOrderLinks and addBottomPadding both true.
         */
        fun newInstanceForBalance(balance: Balance): TransactionsFragment {
            val fragment = TransactionsFragment()
            val parameters = Parameters(balance, null, true, true)
            val bundle = Bundle()
            bundle.putParcelable(ARG_PARAMETERS, parameters)
            fragment.arguments = bundle
            return fragment
        }
    }

    data class Parameters(
        val balance: Balance?,
        val orderId: Long?,
        val displayOrderLinks: Boolean,
        val addBottomPadding: Boolean
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * Field order here must match createFromParcel: the serialized balance, then a 0/1
         * presence flag followed by the long only when orderId is present, then each boolean as an
         * int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeSerializable(balance)
                if (orderId == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeLong(orderId)
                }
                writeInt(if (displayOrderLinks) 1 else 0)
                writeInt(if (addBottomPadding) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Parameters> {
            override fun createFromParcel(parcel: Parcel): Parameters {
                // Kotlin evaluates these arguments left to right, so the reads follow the write
                // order. For example, a null orderId reads a flag of 0 and no long.
                return Parameters(
                    parcel.readSerializable() as Balance?,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) false else true,
                    if (parcel.readInt() == 0) false else true
                )
            }

            /**
             * Required by Parcelable.Creator for creating typed arrays; every slot starts null.
             */
            override fun newArray(size: Int): Array<Parameters?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Draws a divider between adjacent items of the same view type, if that type is listed in types
    inner class DividerDecoration(
        private val lOffsetPx: Float,
        @ColorRes private val colorResId: Int,
        private vararg val types: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * One Paint is reused across draws; its colour and stroke width are set again on each
         * onDrawOver call.
         */
        private val paint = Paint()

        override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            paint.color = parent.context.getColorCompat(colorResId)
            paint.strokeWidth = parent.viewDpToPx(1f)

            val childCount = parent.childCount
            // Each visible child is compared with the one above it. With fewer than two children,
            // nothing is drawn.
            for (i in 1 until childCount) {
                val topChildHolder = parent.getChildViewHolder(parent.getChildAt(i - 1))
                val bottomChildHolder = parent.getChildViewHolder(parent.getChildAt(i))

                // A line is drawn only when both neighbours share a type listed in types. For
                // header, row, row, header, row, only the boundary between the two rows gets a
                // line.
                if (topChildHolder.itemViewType == bottomChildHolder.itemViewType && types.contains(
                        topChildHolder.itemViewType
                    )
                ) {
                    // The line sits on the lower child's top edge.
                    val bottomChildViewTop = bottomChildHolder.itemView.top.toFloat()
                    val right = bottomChildHolder.itemView.right.toFloat()
                    canvas.drawLine(
                        lOffsetPx,
                        bottomChildViewTop,
                        right,
                        bottomChildViewTop,
                        paint
                    )
                }
            }
        }
    }
}
