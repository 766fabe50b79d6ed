/*
 * Row data for a help instruction, with a flag that makes its row indented as a second-level
 * entry.
 */
package com.zenberel.delivery.ui.help.menu.list.instruction

import br.delivery.R
import com.zenberel.delivery.model.help.local.HelpInstruction
import ru.mibetec.base.ui.adapter.BaseListAdapter

data class HelpInstructionViewItem(
    val id: Long,
    val name: String,
    val isSecondLevel: Boolean,
) : BaseListAdapter() {

    /**
     * Copies id and name from a HelpInstruction; isSecondLevel is false unless given.
     */
    constructor(
        instruction: HelpInstruction,
        isSecondLevel: Boolean = false,
    ) : this(
        id = instruction.id,
        name = instruction.name,
        isSecondLevel = isSecondLevel,
    )

    override fun getItemCount(): Int = R.id.help_instruction_vh
}
