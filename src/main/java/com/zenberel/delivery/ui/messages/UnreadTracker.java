/*
 * Keeps process-wide, in-memory maps of read and latest message ids. hasUnread compares the two
 * under a single chat key, which setLatestId and setReadIdForChat set. Example: latest 10 and read
 * 8 gives true, no latest gives false, and a latest with no read gives true.
 */
package com.zenberel.delivery.ui.messages;

import java.util.HashMap;

public class UnreadTracker {
    private static final Long globalKey = -323L;
    private static final Long chatKey = -324L;

    private static final HashMap<Long, Long> readIds = new HashMap<Long, Long>();
    private static final HashMap<Long, Long> latestIds = new HashMap<Long, Long>();

    public static boolean hasUnread() {
        if (!latestIds.containsKey(chatKey)) {
            return false;
        } else if (readIds.containsKey(chatKey)) {
            return latestIds.get(chatKey) > readIds.get(chatKey);
        }
        return true;
    }

    /**
     * A null chat id is stored under globalKey instead of failing.
     */
    public static void setReadId(Long chatId, Long messageId) {
        if (chatId == null) {
            readIds.put(globalKey, messageId);
        } else {
            readIds.put(chatId, messageId);
        }
    }

    public static void setReadIdForChat(Long messageId) {
        readIds.put(chatKey, messageId);
    }

    public static void setLatestId(Long messageId) {
        latestIds.put(chatKey, messageId);
    }

    public static boolean isFeatureEnabled() {
        return false;
    }
}
