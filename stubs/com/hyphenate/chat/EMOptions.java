/* Stands in for the Hyphenate chat SDK and its server, which can't be had here: an in-memory replacement with only what ChatManager calls. */
package com.hyphenate.chat;

/**
 * Stored but unused in this stub, unlike the SDK, which acts on them.
 */
public class EMOptions {

    boolean acceptInvitationAlways = true;
    boolean requireAck;
    boolean requireDeliveryAck;
    boolean autoTransferMessageAttachments;
    boolean autoDownloadThumbnail;
    boolean autoLogin;
    String appKey;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        autoTransferMessageAttachments = value;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        autoDownloadThumbnail = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
