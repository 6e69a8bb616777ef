/* Stands in for the Hyphenate chat SDK and its server, which can't be had here: an in-memory replacement with only what ChatManager calls. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EMChatManager {

    public static final int ERROR_NOT_LOGGED_IN = 2;

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new ArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Keeps the message in the other party's conversation and reports through its status callback. */
    public void sendMessage(EMMessage message) {
        if (!client.isLoggedInBefore()) {
            if (message.statusCallback != null) {
                message.statusCallback.onError(ERROR_NOT_LOGGED_IN, "no user is signed in");
            }
            return;
        }
        message.msgId = UUID.randomUUID().toString();
        conversations.computeIfAbsent(message.to, id -> new EMConversation()).messages.add(message);
        if (message.statusCallback != null) {
            // Calls back at once on the calling thread; the Hyphenate SDK sends in the background
            // and calls back later.
            message.statusCallback.onSuccess();
        }
    }

    public EMConversation getConversation(String conversationId) {
        return conversations.get(conversationId);
    }

    public boolean deleteConversation(String conversationId, boolean deleteMessages) {
        return conversations.remove(conversationId) != null;
    }

    /** Conversations live in memory here, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void ackMessageRead(String conversationId, String msgId) throws HyphenateException {
        if (!client.isLoggedInBefore()) {
            throw new HyphenateException("no user is signed in");
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
