/*
 * Holds one entry of balanceTopUpMethods: a provider name plus default and minimum amounts. All
 * three are kept as strings without numeric parsing, so nothing here checks that the default is at
 * least the minimum. All three fields drive equals and hashCode, and null fields add 0 to the
 * hash.
 */
package app.serverconfig

import com.google.gson.annotations.SerializedName

class TopUpBalanceMethodDto {

    @SerializedName("provider_name")
    val providerName: String? = null

    @SerializedName("default_amount")
    val defaultAmount: String? = null

    @SerializedName("min_amount")
    val minAmount: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopUpBalanceMethodDto) return false

        if (providerName != other.providerName) return false
        if (defaultAmount != other.defaultAmount) return false
        if (minAmount != other.minAmount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = providerName?.hashCode() ?: 0
        result = 31 * result + (defaultAmount?.hashCode() ?: 0)
        result = 31 * result + (minAmount?.hashCode() ?: 0)
        return result
    }

    /**
     * The label minimalAmount differs from the property name minAmount.
     */
    override fun toString(): String {
        return "TopUpBalanceMethodDto(providerName=$providerName, defaultAmount=$defaultAmount," +
                " minimalAmount=$minAmount)"
    }
}
