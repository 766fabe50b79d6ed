/*
 * Lets the user edit a phone number and hands the result back to the fragment that opened it. The
 * starting number travels in the arguments bundle. A text field bound to the phone formatter
 * enables Save only for valid input. Save normalizes the text, passes a direct number to the
 * target fragment's PhoneChangedListener and pops this fragment.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.utils.hideKeyboard2 as hideKeyboard
import javax.inject.Inject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.formatter.phone.local.PhoneFormatBase
import ru.mibetec.base.formatter.phone.local.PhoneInputListener
import ru.mibetec.base.formatter.phone.local.bindRawValue
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.base.BaseRoutingFragment

class EditPhoneFragment : BaseRoutingFragment() {

    @Inject
    lateinit var phoneFormatUtils: PhoneFormatBase

    companion object {

        private fun createArguments(number: PhoneNumber?): Bundle {
            return Bundle().apply {
                putSerializable("args.number", number)
            }
        }

        fun newInstance(number: PhoneNumber?): EditPhoneFragment {
            return EditPhoneFragment().apply {
                arguments = createArguments(number)
            }
        }
    }

    /**
     * Reads and writes the arguments bundle under "args.number", so the value lives in the
     * fragment's arguments; requireArguments throws if no arguments were set, and newInstance
     * always sets them.
     */
    private var number: PhoneNumber? by object : ReadWriteProperty<Fragment, PhoneNumber?> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): PhoneNumber? {
            return thisRef.requireArguments().getSerializable("args.number") as PhoneNumber?
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: PhoneNumber?) {
            thisRef.requireArguments().putSerializable("args.number", value)
        }
    }

    /**
     * Validity is re-checked on every input change, using the normalized string rather than the
     * displayed, formatted text.
     */
    private val phoneInputListener = object : PhoneInputListener {
        override fun onInputChanged(isComplete: Boolean, normalized: String, formatted: String) {
            val button = requireView().findViewById<Button>(ViewIds.saveButton)
            button.isEnabled = phoneFormatUtils.isValid(normalized)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_check_in_delayed_edit_phone, container, false)
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activityBar = requireView().findViewById<ActivityBar>(ViewIds.activityBar)
        activityBar.setTitle(R.string.delayed_check_in_edit_phone_title)

        val editTextPhone = requireView().findViewById<EditText>(ViewIds.phoneEditText)
        phoneFormatUtils.bindRawValue(editTextPhone, listener = phoneInputListener)
        // A null number leaves the field empty.
        requireView().findViewById<EditText>(ViewIds.phoneEditText).setText(number?.raw)

        val buttonSave = requireView().findViewById<Button>(ViewIds.saveButton)
        buttonSave.setOnClickListener { onSaveClicked(it) }
    }

    private fun onSaveClicked(view: View) {
        // normalize returns a nullable value; the !! relies on Save being enabled only after
        // isValid has accepted the normalized input.
        val normalizedPhone = phoneFormatUtils.normalize(string = requireView().findViewById<EditText>(ViewIds.phoneEditText).text.toString())!!
        val newNumber = PhoneNumber.Direct(normalizedPhone)
        // The cast throws unless the opener set itself as the target fragment and implements
        // PhoneChangedListener; the listener is called before the pop, so it receives the number
        // first.
        val listener = targetFragment as PhoneChangedListener
        listener.onPhoneChanged(newNumber)
        router.popFragment()
    }
}
