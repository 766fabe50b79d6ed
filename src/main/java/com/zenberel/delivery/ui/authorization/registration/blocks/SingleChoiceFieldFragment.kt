/*
 * Base for registration fields shown as one radio group. Subclasses supply the option count, each
 * option's text and checked state, the parameter name and the reaction to a selection.
 * refreshOptions builds or updates the buttons from those hooks with the change listener detached,
 * so its own check changes never reach onOptionSelected. A user's check is mapped back to the
 * button's child index and passed to the subclass.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import ru.mibetec.base.utils.fragmentDpToPxInt

abstract class SingleChoiceFieldFragment<T : RegistrationField> : RegistrationFieldFragment<T>() {

    /**
     * Kept as one instance so refreshOptions can detach it and reattach it.
     */
    private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId -> onRadioChecked(group, checkedId) }

    /**
     * indexOfChild gives -1 when the id matches no child, for example a cleared group reporting
     * -1, and such events are dropped.
     */
    private fun onRadioChecked(group: RadioGroup, checkedId: Int) {val i = group.indexOfChild(group.findViewById(checkedId))
        if(i >= 0) onOptionSelected(i)
    }

    private fun createRadioButton(option: ChoiceOption): RadioButton {
        val btn = AppCompatRadioButton(context)
        // RadioGroup tracks its checked button by id, so each generated button needs a unique one.
        btn.id = ViewCompat.generateViewId()
        btn.isChecked = option.checked
        btn.text = option.text
        btn.textSize = 16f
        // Horizontal and vertical padding are given in dp and converted to pixels for the
        // fragment's display.
        btn.setPadding(fragmentDpToPxInt(32), fragmentDpToPxInt(6), 0, fragmentDpToPxInt(6))
        btn.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_gray))
        return btn
    }

    protected abstract fun getItemCount(): Int
    protected abstract fun createOption(index: Int): ChoiceOption
    protected abstract fun getParam(): RegistrationParam
    protected abstract fun onOptionSelected(index: Int)

    protected fun refreshOptions() {
        val radioGroup = requireView().findViewById<RadioGroup>(ViewIds.radioGroup)
        radioGroup.setOnCheckedChangeListener(null)
        val newOptionsCount = getItemCount()
        val currentOptionsCount = radioGroup.getChildCount()
        // With an equal count the existing buttons are reused and only their text and checked
        // state change; otherwise the group is rebuilt, e.g. 0 children on the first call and 2
        // options gives two new buttons.
        if (currentOptionsCount == newOptionsCount) {
            for (i in 0 until newOptionsCount) {
                val option = createOption(i)
                val optionButton = radioGroup.getChildAt(i) as RadioButton
                optionButton.isChecked = option.checked
                optionButton.text = option.text
            }
        } else {
            radioGroup.removeAllViews()
            for (i in 0 until newOptionsCount) {
                val radioButton = createRadioButton(createOption(i))
                radioGroup.addView(radioButton)
            }
        }
        radioGroup.setOnCheckedChangeListener(checkedChangeListener)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.registration_field_fragment_single_choice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isSaveFromParentEnabled = false
        view.tag = getParam().paramName

        // refreshOptions detaches this listener while it sets checked states and attaches it again
        // when done.
        requireView().findViewById<RadioGroup>(ViewIds.radioGroup).setOnCheckedChangeListener(checkedChangeListener)

        refreshOptions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each option carries its label and whether it starts checked.
     */
    protected class ChoiceOption(val text: String, val checked: Boolean)
}
