/* Stands in for the Hyphenate chat SDK and its server, which can't be had here: an in-memory replacement with only what ChatManager calls. */
package com.hyphenate;

/** Kept by EMChatManager; no server here delivers messages, so it declares no events. */
public interface EMMessageListener {
}
