/*
 * Holds one courier instruction from the server config: a code, HTML kept as a plain string, and a
 * nullable importance flag. All three fields drive equals, hashCode and toString, so instruction
 * lists compare by value.
 */
package app.serverconfig

import com.google.gson.annotations.SerializedName

class CourierInstructionDto {

    @SerializedName("code")
    val code: String? = null

    @SerializedName("content_html")
    val contentHtml: String? = null

    @SerializedName("is_important")
    val isImportant: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CourierInstructionDto) return false

        if (code != other.code) return false
        if (contentHtml != other.contentHtml) return false
        if (isImportant != other.isImportant) return false

        return true
    }

    /**
     * With only isImportant = true set, the result is 1231 (Boolean's hash), since the null fields
     * add 0.
     */
    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (contentHtml?.hashCode() ?: 0)
        result = 31 * result + (isImportant?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CourierInstructionDto(code=$code, contentHtml=$contentHtml, isImportant=$isImportant)"
    }
}
