/* Stands in for the Hyphenate chat SDK and its server, which can't be had here: an in-memory replacement with only what ChatManager calls. */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
