/*
 * Runs ChatManager on the in-memory Hyphenate classes under Robolectric: each test signs in as
 * alice, then sends, reads, pages or deletes messages and checks counts, callbacks and logs.
 * Successful sends land in sent in order, so sent.get(i) is the test's i-th message.
 */
package com.autonavi.services.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import com.autonavi.amap.app.AMapAppGlobal;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    /**
     * Each test uses peer names of its own, so its counts don't depend on conversations another
     * test may have left.
     */
    private final ChatManager chat = ChatManager.getInstance();
    private final Application app = AMapAppGlobal.getApplication();
    private final List<String> events = new ArrayList<>();
    private final List<EMMessage> sent = new ArrayList<>();

    private final ChatManager.MessageSendCallBack sendCallBack = new ChatManager.MessageSendCallBack() {
        public void onSuccess(EMMessage message) {
            sent.add(message);
        }

        public void onError(int code, String error, EMMessage message) {
            events.add("send error");
        }

        public void onProgress(int i, String s, EMMessage message) {
        }
    };

    /**
     * Runs before every test, so each starts signed in with "login" as its first event.
     */
    @Before
    public void signIn() {
        chat.init(app, "test#app");
        chat.login("alice", "secret", new EMCallBack() {
            public void onSuccess() {
                events.add("login");
            }

            public void onError(int code, String error) {
                events.add("login error");
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    private void sendTexts(String to, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Each text carries n and a tenantId of "1" in its attributes.
            chat.sendTextMessage(to, "text " + i, new JSONObject().put("n", i).put("tenantId", "1"), sendCallBack);
        }
    }

    @Test
    public void signedInUserSendsTextVoiceAndLocation() throws Exception {
        assertEquals("alice", chat.getCurrentUser());
        chat.addConnectionListener(new EMConnectionListener() {
        });
        EMMessageListener listener = new EMMessageListener() {
        };
        chat.setMessageListener(listener);
        chat.removeMessageListener(listener);

        sendTexts("bob", 2);
        chat.sendVoiceMessage("bob", "/sdcard/voice.amr", 3);
        chat.sendLocationMessage("bob", 39.90, 116.40, "Beijing");

        // sendTextMessage keeps n but replaces the given tenantId with 800005.
        assertEquals("1", sent.get(1).getStringAttribute("n"));
        assertEquals("800005", sent.get(1).getStringAttribute("tenantId"));
        assertEquals(List.of("login"), events);
        // Two texts, a voice and a location message make four in the conversation, of which the
        // test expects two unread.
        assertEquals(4, chat.getConversationMsgCounts("bob"));
        assertEquals(2, chat.getUnReadsCount("bob"));
    }

    @Test
    public void readStateStaysWithItsConversation() throws Exception {
        sendTexts("carol", 3);
        sendTexts("dave", 2);
        chat.markMessageAsRead("carol", sent.get(0).getMsgId());
        assertEquals(2, chat.getUnReadsCount("carol"));

        chat.makeAllAsRead("carol");
        assertEquals(0, chat.getUnReadsCount("carol"));
        assertEquals(2, chat.getUnReadsCount("dave"));
        assertEquals(0, chat.getUnReadsCount("nobody"));
    }

    @Test
    public void historyPagesRemovesAndDeletes() throws Exception {
        sendTexts("erin", 4);
        chat.resumeConversations();
        // getMessages(peer, id, n) gives up to n messages before id, oldest first: before the
        // third message, two gives the first and second.
        assertEquals(sent.subList(0, 2), chat.getMessages("erin", sent.get(2).getMsgId(), 2));
        // A null id pages back from the newest: three gives messages two to four.
        assertEquals(sent.subList(1, 4), chat.getMessages("erin", null, 3));

        chat.removeMessage("erin", sent.get(1).getMsgId());
        // After removing the second, the five before the fourth are just the first and third.
        assertEquals(List.of(sent.get(0), sent.get(2)), chat.getMessages("erin", sent.get(3).getMsgId(), 5));

        chat.deleteConversation("erin");
        assertEquals(0, chat.getConversationMsgCounts("erin"));
        // After deleteConversation there is no conversation to page, so getMessages gives null.
        assertNull(chat.getMessages("erin", null, 5));
    }

    @Test
    public void sendingAfterLogoutReportsAnError() throws Exception {
        // logoutSync clears the signed-in user, so the send that follows fails.
        chat.logoutSync();
        assertNull(chat.getCurrentUser());
        sendTexts("frank", 1);
        // The failed send reaches onError and is kept in no conversation.
        assertEquals(List.of("login", "send error"), events);
        assertEquals(0, chat.getConversationMsgCounts("frank"));
    }

    @Test
    public void initLogsAMissingKeyOnlyInTheMainProcess() {
        chat.init(app, null);
        // A null key is logged under the ChatManager tag in the app's main process.
        assertEquals("applicationConfig or chatAppKey is null", ShadowLog.getLogsForTag("ChatManager").get(0).msg);

        ShadowLog.clear();
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(push));
        chat.init(app, null);
        assertTrue(ShadowLog.getLogsForTag("ChatManager").isEmpty());
    }
}
