package ru.mibetec.base.ui.adapter

/**
 * A list row that names its own view type. getItemCount, which the item list adapters read as the
 * view type, gives the same number.
 */
abstract class BaseItem : BaseListAdapter() {
    abstract override fun getItemViewType(): Int

    @Suppress("OverridingDeprecatedMember")
    override fun getItemCount(): Int = getItemViewType()
}
