/*
 * Property delegate that stores a PhotoRequisite in the fragment's arguments bundle under the
 * given key. Both read and write require the arguments to be set, and a read fails if the stored
 * value is not a PhotoRequisite.
 */
package com.zenberel.delivery.ui.util.photoupload

import androidx.fragment.app.Fragment

import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class RequisiteArgumentDelegate<T : Fragment>(
  private val key: String
) : ReadWriteProperty<T, PhotoRequisite> {

  override fun getValue(thisRef: T, property: KProperty<*>): PhotoRequisite {
    return thisRef.requireArguments().getSerializable(key) as PhotoRequisite
  }

  override fun setValue(thisRef: T, property: KProperty<*>, value: PhotoRequisite) {
    thisRef.requireArguments().putSerializable(key, value)
  }
}
