/*
 * Item matcher with the (item, list, position) signature; it ignores both the list and the
 * position.
 */
package ru.mibetec.base.ui.adapter

object AnyItemMatcher : (Any?, MutableList<*>, Int) -> Boolean {
    // Matches every non-null item
    override fun invoke(item: Any?, items: MutableList<*>, position: Int) = item is Any
}
