/* Stands in for the Hyphenate chat SDK and its server, which can't be had here: an in-memory replacement with only what ChatManager calls. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    final String to;
    String msgId;
    boolean unread;
    EMCallBack statusCallback;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(String to) {
        this.to = to;
    }

    /**
     * Factories here drop the content, file and coordinates that the SDK keeps as the body.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        return new EMMessage(to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude,
                                                      String address, String to) {
        return new EMMessage(to);
    }

    /** Given when the message is sent; null before. */
    public String getMsgId() {
        return msgId;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) {
        return attributes.get(name);
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }
}
