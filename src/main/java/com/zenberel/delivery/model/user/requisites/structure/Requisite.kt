package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcelable
import java.io.Serializable

/**
 * Description of one courier profile field ("requisite"): key is the server field name. Two
 * requisites are equal when they are of the same class and have the same key.
 */
abstract class Requisite(val key: String) : Parcelable, Serializable {

    abstract val type: RequisiteType

    /**
     * String resource naming the requisite to the courier.
     */
    abstract val readableDescription: Int

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        return key == (other as Requisite).key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "${javaClass.simpleName}($key)"
    }
}
