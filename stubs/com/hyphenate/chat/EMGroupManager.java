/* Stands in for the Hyphenate chat SDK and its server, which can't be had here: an in-memory replacement with only what ChatManager calls. */
package com.hyphenate.chat;

public class EMGroupManager {

    /** Groups live in memory here, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
