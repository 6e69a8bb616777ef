/*
 * Wraps the Hyphenate EMClient singleton behind one lazily created ChatManager, so callers set up
 * the SDK, log in, send text, voice and location messages and manage conversations through a
 * single object. init configures the SDK options, and only in the app's main process.
 * resumeConversations then reloads stored groups and conversations for a user who has logged in
 * before. The conversation helpers look a conversation up by id and tolerate an unknown id by
 * returning 0 or null, or by doing nothing. Text-send results reach callers through
 * MessageSendCallBack, which pairs each SDK status event with the message it concerns.
 */
package com.autonavi.services.im;

import android.app.ActivityManager;
import android.content.Context;

import com.autonavi.common.utils.Logs;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.di;

public class ChatManager {

    private static ChatManager mInstance;

    /**
     * Double-checked lock: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the first test from each building an instance.
     */
    public static ChatManager getInstance() {
        if (mInstance == null) {
            synchronized (ChatManager.class) {
                if (mInstance == null) {
                    mInstance = new ChatManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Hands sendTextMessage's callers each SDK status event together with the message it belongs
     * to, so one callback object can serve several messages.
     */
    public interface MessageSendCallBack {
        public void onSuccess(EMMessage message);

        public void onError(int code, String error, EMMessage message);

        public void onProgress(int i, String s, EMMessage message);
    }

    /**
     * Scans the running app processes for the one whose pid matches and returns its process name,
     * or null when no listed process has that pid.
     */
    private String getAppName(Context context, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info =
                    (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Init.
     */
    public void init(Context context, String userAppKey) {
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(context, pid);
        // if there is application has remote service, application:onCreate() maybe called twice
        // this check is to make sure SDK will initialized only once
        // return if process name is not application's name since the package
        // has sdk start
        // service

        if (processAppName == null || !processAppName
                .equalsIgnoreCase(context.getPackageName())) {
            return;
        }
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        // Read acks are required while delivery acks are not, which matches markMessageAsRead
        // sending a read ack.
        options.setRequireAck(true);
        options.setRequireDeliveryAck(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        options.setAutoLogin(true);
        // A null key is only logged; the SDK is still initialized, with whatever key the options
        // carry by default.
        if (userAppKey != null) {
            options.setAppKey(userAppKey);
        } else {
            Logs.e("ChatManager", "applicationConfig or chatAppKey is null");
        }
        EMClient.getInstance().init(context, options);
        // print out debug log
        EMClient.getInstance().setDebugMode(true);
    }

    /**
     * Add connection listener.
     */
    public void addConnectionListener(EMConnectionListener connectionListener) {
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Load all groups and conversations if logged in before.
     */
    public void resumeConversations() {
        try {
            // Groups and conversations are reloaded from local storage only when a previous
            // session exists; any failure is printed and swallowed so startup continues.
            if (EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login.
     */
    public void login(String userId, String password, EMCallBack listener) {
        // call login method
        EMClient.getInstance().login(userId, password, listener);
    }

    /**
     * logoutSync.
     */
    public void logoutSync() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * Send text message.
     */
    public void sendTextMessage(String toChatId, String content, JSONObject attrJsonObj,
                                MessageSendCallBack callBack) {
        // The attributes and the status callback must be set before sendMessage below hands the
        // message off.
        final EMMessage message = EMMessage.createTxtSendMessage(content, toChatId);
        try {
            if (attrJsonObj != null) {
                Iterator<String> it = attrJsonObj.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Each JSON value is stored as its string form via optString, so a number 5
                    // becomes "5" and a nested object becomes its JSON text.
                    message.setAttribute(key, attrJsonObj.optString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 设置租户id
        String tenantId = "800005";
        // Because this is set after the caller's attributes, this fixed tenantId replaces any
        // tenantId key passed in attrJsonObj.
        message.setAttribute("tenantId", tenantId);

        message.setUnread(true);
        // callBack is used without a null check, so a caller must pass one; every status event is
        // forwarded with the same message object.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess(message);
            }

            @Override
            public void onError(int code, String error) {
                callBack.onError(code, error, message);
            }

            @Override
            public void onProgress(int percent, String status) {
                callBack.onProgress(percent, status, message);
            }
        });
        // send message
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Send voice message.
     */
    public void sendVoiceMessage(String userId, String filePath, int length) {
        //filePath为语音文件路径，length为录音时间(秒)
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, userId);
        // Sent without a status callback, so the outcome of this send is not reported to the
        // caller.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Send location message.
     */
    public void sendLocationMessage(String userId, double latitude, double longitude,
                                    String locationAddress) {
        //latitude为纬度，longitude为经度，locationAddress为具体位置内容
        EMMessage message = EMMessage.createLocationSendMessage(latitude,
                longitude, locationAddress, userId);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Mark as read.
     */
    public void markMessageAsRead(String conversationId, String messageId) {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId);
        // For an unknown conversation id nothing is marked and no ack is sent; if the ack fails,
        // the error is printed and the local read mark stays.
        if (conversation != null) {
            conversation.markMessageAsRead(messageId);
            // send a read ack for the message
            try {
                EMClient.getInstance().chatManager().ackMessageRead(conversationId, messageId);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set message listener
     */
    public void setMessageListener(EMMessageListener msgListener) {
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * Remove message listener
     */
    public void removeMessageListener(EMMessageListener msgListener) {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    /**
     * Get current userId
     */
    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * Mark all as read.
     */
    public void makeAllAsRead(String conversationId) {
        // 设置这个会话已读所有消息,未读数目置为0 conversationId为username,
        // 获取会话并将其所有消息设置为已读
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Get unread messages count of a conversation.
     */
    public int getUnReadsCount(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId);

        // An unknown conversation counts as 0 unread rather than an error.
        if (conversation == null) {
            di.a();
            di.d();
            return 0;
        }

        int unreads = conversation.getUnreadMsgCount();

        di.a();
        di.d();
        return unreads;
    }

    /**
     * Remove a message.
     */
    public void removeMessage(String conversationId, String messgeId) {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId);
        if (conversation != null) {
            conversation.removeMessage(messgeId);
        }
    }

    /**
     * 删除会话和聊天记录
     *
     * @param conversationId 会话id
     */
    public void deleteConversation(String conversationId) {
        EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
    }

    /**
     * Get conversation messages count.
     */
    public int getConversationMsgCounts(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId);
        // Counts all messages in the conversation, giving 0 for an unknown id.
        if (conversation == null) {
            return 0;
        }
        return conversation.getAllMsgCount();
    }

    /**
     * Get backward messages.
     */
    public List<EMMessage> getMessages(String conversationId, String msgId, int pagesize) {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(conversationId);
        // Unlike the count methods, an unknown conversation yields null here, so callers must
        // check for null before iterating.
        if (conversation == null) {
            return null;
        }
        // Loads at most pagesize messages from the local database, starting from msgId.
        return conversation.loadMoreMsgFromDB(msgId, pagesize);
    }
}
