/* Stands in for the Hyphenate chat SDK and its server, which can't be had here: an in-memory replacement with only what ChatManager calls. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages exchanged with one other party, oldest first. */
public class EMConversation {

    /**
     * Memory only in this stub, unlike the SDK's local database, so nothing survives a restart.
     */
    final List<EMMessage> messages = new ArrayList<>();

    private EMMessage find(String msgId) {
        for (EMMessage message : messages) {
            if (message.msgId.equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void markMessageAsRead(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) {
            message.unread = false;
        }
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public void removeMessage(String msgId) {
        messages.remove(find(msgId));
    }

    /**
     * Up to pageSize messages before startMsgId, oldest first; the newest ones when startMsgId is
     * null or empty, none when it isn't held.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null || startMsgId.isEmpty()
                ? messages.size() : messages.indexOf(find(startMsgId));
        if (end < 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }
}
