/*
 * Chat channel types, each tied to the label used in config. fromLabel maps a label back to its
 * type.
 */
package ru.mibetec.model.appconfig.client.local

enum class ChatType(var label: String) {
    INTERCOM("intercom"),
    WEB_FORM("web_form"),
    IN_APP("in_app");

    companion object {
        /**
         * The match is exact and case-sensitive, so a null or unknown label returns null.
         */
        fun fromLabel(label: String?): ChatType? {
            for (chatType in values()) {
                if (chatType.label == label) {
                    return chatType
                }
            }
            return null
        }
    }
}
