/* Stands in for the Hyphenate chat SDK and its server, which can't be had here: an in-memory replacement with only what ChatManager calls. */
package com.hyphenate;

/** Kept by EMClient; no server here reports a connection change, so it declares no events. */
public interface EMConnectionListener {
}
