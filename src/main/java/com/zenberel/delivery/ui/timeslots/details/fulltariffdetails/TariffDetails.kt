/*
 * Holds a full tariff description as titled sections of marked rows, and moves it between
 * components as a Parcelable. create builds it from optional payout distribution data and a list
 * of templates, and fromContract and fromTimeslot feed it the matching fields. The parcel layout
 * is a section count, then for each section its title, its row count and its rows, with each row
 * written as its mark followed by its template. createFromParcel reads back in exactly that order,
 * so the writer and the reader must change together.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.timeslots.local.Timeslot
import ru.mibetec.base.model.templates.local.ApiTemplate

/**
 * The private constructor leaves create and createFromParcel as the only ways to build an
 * instance.
 */
class TariffDetails private constructor(val sections: List<TariffSection>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeInt(sections.size)
        // Sections are written with their own writeToParcel rather than writeParcelable, so no
        // class name goes into the parcel and the reader calls TariffSection.CREATOR directly.
        sections.forEach { tariffSection ->
            tariffSection.writeToParcel(parcel, flags)
        }
    }

    class TariffSection(val title: ApiTemplate?, val rows: List<TariffRow>) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeParcelable(title, flags)
            parcel.writeInt(rows.size)
            rows.forEach { it.writeToParcel(parcel, flags) }
        }

        companion object CREATOR : Parcelable.Creator<TariffSection> {
            override fun createFromParcel(parcel: Parcel): TariffSection {
                // The title may be null, which matches writeParcelable being given a null title.
                val title: ApiTemplate? = parcel.readParcelable(TariffSection::class.java.classLoader)
                val size = parcel.readInt()
                val rows =
                    mutableListOf<TariffRow>().apply {
                        repeat(size) {
                            add(TariffRow.CREATOR.createFromParcel(parcel))
                        }
                    }
                return TariffSection(title, rows)
            }

            override fun newArray(size: Int): Array<TariffSection?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TariffRow(val mark: CharSequence, val template: ApiTemplate) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            TextUtils.writeToParcel(mark, parcel, flags)
            parcel.writeParcelable(template, flags)
        }

        companion object CREATOR : Parcelable.Creator<TariffRow> {
            override fun createFromParcel(parcel: Parcel): TariffRow {
                // A row's template is always written, so a null read here throws through !!.
                return TariffRow(
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<ApiTemplate>(TariffRow::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<TariffRow?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TariffDetails> {
        private val bullet: CharSequence = "•"

        override fun createFromParcel(parcel: Parcel): TariffDetails {
            return TariffDetails(
                mutableListOf<TariffSection>().apply {
                    repeat(parcel.readInt()) {
                        add(TariffSection.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<TariffDetails?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns null when there is nothing to show. Payout data, if present, becomes the first
         * section, keeping its title and using each detail's sign as the mark. A non-empty
         * template list becomes an untitled section with a bullet for each row. Example: null
         * payout data with two templates gives one section of two bullet rows, and null data with
         * an empty list gives null.
         */
        fun create(
            payoutDistributionData: DetailedContract.PayoutDistributionData?,
            fullTariffDetails: List<ApiTemplate>,
        ): TariffDetails? {
            return mutableListOf<TariffSection>().apply {
                payoutDistributionData?.let { payoutDistributionData ->
                    add(
                        TariffSection(
                            payoutDistributionData.title,
                            payoutDistributionData.details.map {
                                TariffRow(it.sign, it.title)
                            },
                        ),
                    )
                }

                if (fullTariffDetails.isNotEmpty()) {
                    add(TariffSection(null, fullTariffDetails.map { TariffRow(bullet, it) }))
                }
            }.takeIf { it.isNotEmpty() }?.let { TariffDetails(it) }
        }

        fun fromContract(contract: DetailedContract): TariffDetails? {
            return create(
                contract.payoutDistributionData,
                contract.fullTariffDetails,
            )
        }

        fun fromTimeslot(timeslot: Timeslot): TariffDetails? {
            // Without payout distribution data, at most the bullet section is produced.
            return create(null, timeslot.fullTariffDetails)
        }
    }
}
