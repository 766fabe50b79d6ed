/*
 * Holds a check-in issue and the return-address fields it allows, and passes it between Android
 * components as a Parcelable. The DTO constructor builds it from network data. The private creator
 * reads the parcel back in the same order that writeToParcel writes it.
 */
package ru.mibetec.model.fail_delivery.local

import android.os.Parcel
import android.os.Parcelable
import app.melneren.network.CheckinIssueDto

data class CheckinIssue(
  val id: Int,
  val name: String,
  val allowedFields: kotlin.collections.List<ReturnAddressAllowedField>
) : Parcelable {

  /**
   * Throws NullPointerException if the DTO has no id or name. Strings that match no constant are
   * dropped, so ["return_address", "foo"] gives [RETURN_ADDRESS], and a null list gives an empty
   * one.
   */
  constructor(dto: CheckinIssueDto) : this(
      id = dto.id!!,
      name = dto.name!!,
      allowedFields = dto.allowedFields?.mapNotNull { ReturnAddressAllowedField.find(it) }
          ?: emptyList()
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeInt(id)
    writeString(name)
    // The count goes before the names so the reader knows how many strings follow, and the order
    // id, name, count, names must match createFromParcel.
    writeInt(allowedFields.size)
    allowedFields.forEach { writeString(it.name) }
  }

  private class CheckinIssueCreator : Parcelable.Creator<CheckinIssue> {
    override fun createFromParcel(parcel: Parcel): CheckinIssue {
      val id = parcel.readInt()
      val name = parcel.readString()!!
      val fieldsCount = parcel.readInt()
      val allowedFields = ArrayList<ReturnAddressAllowedField>(fieldsCount).apply {
        repeat(fieldsCount) {
          val value = parcel.readString()!!
          // Exact-case valueOf works here because writeToParcel stores each constant's name.
          val field = ReturnAddressAllowedField.valueOf(value)
          add(field)
        }
      }
      return CheckinIssue(id, name, allowedFields)
    }

    override fun newArray(size: Int): Array<CheckinIssue?> = arrayOfNulls<CheckinIssue>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CheckinIssue> = CheckinIssueCreator()
  }

}
