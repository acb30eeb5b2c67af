/*
 * Checks how messages cross between JS and TIM. One test builds a draft from a WritableArray of
 * items with getTIMMessage, reads it back with getRctMessage, and compares each item type's JSON.
 * The other creates groups and follows the resulting group system messages into the emitted events
 * and into the conversation lists of the creator and the invited member.
 */
package com.fenbetec.tim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alritix.rc.JSCase;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessageStatus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class RCTTIMMessageTest extends JSCase {

    /**
     * Arguments alternate key and value, so item("type", "text", "text", "hi") gives {type: text,
     * text: hi}; numeric fields are put on afterwards.
     */
    private static WritableMap item(String... keysAndValues) {
        WritableMap item = new WritableNativeMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            item.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return item;
    }

    @Test
    public void eachItemTypeComesBackFromADraft() throws Exception {
        login("f-amy");
        File sound = File.createTempFile("sound", ".amr");
        // The files get known sizes, 7 and 11 bytes, which come back as dataSize and fileSize.
        Files.write(sound.toPath(), new byte[7]);
        File file = File.createTempFile("file", ".pdf");
        Files.write(file.toPath(), new byte[11]);
        WritableArray items = new WritableNativeArray();
        items.pushMap(item("type", "text", "text", "hi"));
        items.pushMap(item("type", "image", "path", "/sdcard/a.png"));
        items.pushMap(item("type", "face", "name", "smile"));
        WritableMap audio = item("type", "audio", "path", sound.getPath());
        audio.putInt("length", 3);
        items.pushMap(audio);
        items.pushMap(item("type", "video", "videoPath", "/v.mp4", "snapshotPath", "/v.jpg"));
        items.pushMap(item("type", "file", "path", file.getPath(), "filename", "a.pdf"));
        WritableMap location = item("type", "location", "desc", "park");
        location.putDouble("latitude", 31.5);
        location.putDouble("longitude", 121.25);
        items.pushMap(location);
        items.pushMap(item("type", "custom", "desc", "card", "data", "{\"id\":1}"));
        // Nine items go in and eight come back, because the unknown type is left out.
        items.pushMap(item("type", "unknown"));

        JSONObject message = new JSONObject(RCTTIMMessage.getRctMessage(RCTTIMMessage.getTIMMessage(items)).toString());
        // The image item comes back with an empty imgs list, and the custom item only with its
        // data, without desc. Audio and file carry a null uuid.
        assertEquals(new JSONArray("[{'type':'text','text':'hi'},{'type':'image','imgs':[]},"
                + "{'type':'face','name':'smile'},"
                + "{'type':'audio','uuid':null,'dataSize':7,'second':3,'path':'" + sound.getPath() + "'},"
                + "{'type':'video','videoPath':'/v.mp4','snapshotPath':'/v.jpg'},"
                + "{'type':'file','uuid':null,'fileSize':11,'filename':'a.pdf','path':'" + file.getPath() + "'},"
                + "{'type':'location','desc':'park','latitude':31.5,'longitude':121.25},"
                + "{'type':'custom','data':'{\"id\":1}'}]").toString(), message.getJSONArray("msg").toString());
        // An unsent draft is from the login user, with status Sending, an empty receiver and no
        // timestamp.
        assertEquals(1, message.getInt("isSelf"));
        assertEquals(TIMMessageStatus.Sending.ordinal(), message.getInt("status"));
        assertEquals("f-amy", message.getString("sender"));
        assertEquals("", message.getString("receiver"));
        assertFalse(message.has("timestamp"));
    }

    @Test
    public void aGroupSystemMessageReachesJSAndTheConversationList() throws Exception {
        login("e-bob");
        login("e-amy");
        // A fresh user's conversation list is JSON null rather than an empty array.
        assertEquals("null", resolved("TIMManager.getConversationList()"));
        resolved("TIMGroupManager.createPublicGroup('e-first', 'First', [])");
        resolved("TIMGroupManager.createPrivateGroup('e-second', 'Second', ['e-bob'])");
        String created = "{'type':'groupsystem','gtype':" + TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE.ordinal()
                + ",'user':'e-amy','group':'e-second'}";
        // The last event is e-second's creation, carrying the groupsystem item with its creator
        // and group.
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("TIM_EVENT_NEW_MESSAGE [{"));
        assertTrue(events.toString(), events.get(events.size() - 1).contains(created));
        // Two inits, one listener heard: each group's creation reaches JS once.
        assertEquals(events.toString(), 2, events.stream().filter(e -> e.startsWith("TIM_EVENT_NEW_MESSAGE")).count());

        JSONArray conversations = new JSONArray(resolved("TIMManager.getConversationList()"));
        assertEquals(2, conversations.length());
        JSONObject newest = conversations.getJSONObject(0);
        // Conversations come newest first, so e-second precedes e-first.
        assertEquals("Group", newest.getString("type"));
        assertEquals("e-second", newest.getString("receiver"));
        JSONObject message = newest.getJSONObject("message");
        assertEquals(new JSONObject(created).toString(), message.getJSONArray("msg").getJSONObject(0).toString());
        // A delivered system message has status SendSucc, is unread and has a timestamp, unlike
        // the draft above.
        assertEquals(TIMMessageStatus.SendSucc.ordinal(), message.getInt("status"));
        assertEquals("e-amy", message.getString("sender"));
        assertEquals(0, message.getInt("isReaded"));
        assertTrue(message.has("timestamp"));
        // The message's uniqueId is compared as a string with the id the SDK holds for the first
        // conversation's last message.
        long uniqueId = TIMManager.getInstance().getConversionList().get(0).getLastMsgs(1).get(0).getMsgUniqueId();
        assertEquals(String.valueOf(uniqueId), message.getString("uniqueId"));
        assertEquals("e-first", conversations.getJSONObject(1).getString("receiver"));

        // The invitation waits in the member's conversation of the group.
        login("e-bob");
        JSONObject invited = new JSONArray(resolved("TIMManager.getConversationList()")).getJSONObject(0);
        assertEquals(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE.ordinal(),
                invited.getJSONObject("message").getJSONArray("msg").getJSONObject(0).getInt("gtype"));
        // isSelf is 0 because e-bob did not send the invitation.
        assertEquals(0, invited.getJSONObject("message").getInt("isSelf"));
    }
}
