/*
 * Edits one text requisite and pushes the entered text to the waiting-page manager. The field's
 * mask, hint, input type and allowed digits come from the requisite. savedText follows the
 * manager's current value for this key. The text is sent as a TextRequisiteValue when the user
 * presses Done or the soft keyboard closes, and only if it differs from savedText. The layout
 * listener added in onViewCreated is kept in layoutListener so onDestroyView can remove it.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit.blocks

import android.graphics.Rect
import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import app.core.RxSchedulers
import br.delivery.R
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import com.zenberel.delivery.model.waiting_page.local.RequisiteValue
import com.zenberel.delivery.model.waiting_page.local.TextRequisiteValue
import kotlinx.android.synthetic.main.waiting_page_text_requisite_fragment.*
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.fragmentDpToPxInt

class WaitingPageTextRequisiteFragment : WaitingPageRequisiteFragment<TextRequisite>() {

    companion object Factory {
        fun newInstance(containerId: Int, requisite: Requisite): WaitingPageTextRequisiteFragment {
            val fragment = WaitingPageTextRequisiteFragment()
            fragment.arguments = WaitingPageRequisiteFragment.createArguments(containerId, requisite)
            return fragment
        }
    }

    /**
     * Null when the manager holds no text value for this key, so any field text then counts as
     * changed.
     */
    private var savedText: String? = null
    /**
     * Keyboard state from the previous layout pass; only a change between passes triggers a send.
     */
    private var keyboardVisible = false
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.waiting_page_text_requisite_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        waitingPageProvider
            .observeWaitingPages()
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe { onValueUpdated(it) }
            .bindDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isSaveFromParentEnabled = false
        // A null or blank mask adds no watcher.
        requisite.mask?.let {
            if (!it.isBlank()) {
                textField.addTextWatcher(MaskTextWatcher(it))
            }
        }
        textField.hint = getString(requisite.hint)
        textField.inputType = requisite.inputType
        textField.tag = requisite.key
        // A null or blank digits string leaves the key listener from inputType in place.
        requisite.digits?.let {
            if (!it.isBlank()) textField.keyListener = DigitsKeyListener.getInstance(it)
        }
        textField.imeOptions = EditorInfo.IME_ACTION_DONE
        textField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) sendValueIfChanged()
            // Returning false leaves the Done action unconsumed, so the default IME handling still
            // runs after the send.
            return@setOnEditorActionListener false
        }
        val listener = ViewTreeObserver.OnGlobalLayoutListener { onFieldLayoutChanged(view) }
        layoutListener = listener
        textField.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    // A visible-frame shrink of more than 200dp is taken as an open soft keyboard;
    // the value is sent once the keyboard closes.
    private fun onFieldLayoutChanged(view: View) {
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        // For example, with a 2000 px root and a visible frame of 1200 px, the difference is 800
        // px. At density 2 the threshold is 400 px, so the keyboard counts as open.
        val heightDiff = view.rootView.height - (r.bottom - r.top)
        val isVisible = heightDiff > fragmentDpToPxInt(200)
        if (keyboardVisible != isVisible) {
            keyboardVisible = isVisible
            if (!keyboardVisible) sendValueIfChanged()
        }
    }

    private fun sendValueIfChanged() {
        // This comparison keeps an unchanged value from being resent on every Done press or
        // keyboard close.
        if (savedText != textField.text) {
            waitingPageProvider.dismissWaitingPage(
                TextRequisiteValue(
                    requisite,
                    textField.text
                )
            )
        }
    }

    private fun onValueUpdated(values: List<RequisiteValue<*>>) {
        // Only text values with this requisite's key count; if there are none, text is null.
        val text = values
            .filterIsInstance<TextRequisiteValue>()
            .firstOrNull { it.requisite.key == requisite.key }
            ?.value

        savedText = text
        // A null value keeps what the user typed. The field is set only when the text differs, so
        // an echo of its own text leaves it unchanged.
        if (text != null && text != textField.text) {
            textField.text = text
        }
    }

    override fun onDestroyView() {
        // Removed before super.onDestroyView, while textField still refers to the live view.
        layoutListener?.let { textField.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        super.onDestroyView()
    }
}
