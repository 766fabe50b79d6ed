/*
 * Describes a titled section whose entries are each a hint, plain text or title, each carrying one
 * string.
 */
package com.zenberel.delivery.ui.timeslots.list.header

class SlotSection(val caption: String, val types: List<SectionEntry>) {
    sealed class SectionEntry {
        abstract val text: String

        class HintEntry(override val text: String) : SectionEntry()

        class TextEntry(override val text: String) : SectionEntry()

        class TitleEntry(override val text: String) : SectionEntry()
    }
}
