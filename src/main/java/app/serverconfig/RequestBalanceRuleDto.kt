/*
 * Holds one entry of requestBalanceRules: a path mask, a probability and a base URL, all raw
 * strings with no parsing or validation here. equals and hashCode cover all three fields, so rules
 * inside AppServerConfigDto compare by value, and "0.5" versus "0.50" counts as a different
 * probability.
 */
package app.serverconfig

import com.google.gson.annotations.SerializedName

class RequestBalanceRuleDto {

    @SerializedName("path_mask")
    val pathMask: String? = null

    @SerializedName("probability")
    val probability: String? = null

    @SerializedName("base_url")
    val baseUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestBalanceRuleDto) return false

        if (pathMask != other.pathMask) return false
        if (probability != other.probability) return false
        if (baseUrl != other.baseUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pathMask?.hashCode() ?: 0
        result = 31 * result + (probability?.hashCode() ?: 0)
        result = 31 * result + (baseUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RequestBalanceRuleDto(pathMask=$pathMask, probability=$probability, baseUrl=$baseUrl)"
    }
}
