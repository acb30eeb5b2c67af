/*
 * Walks TIM's session order in one test. login and initStorage reject before init, and
 * getLoginUser stays empty until login and again after logout. A second logout rejects.
 * initStorage then reopens the stored conversations while leaving nobody logged in.
 */
package com.fenbetec.tim;

import static org.junit.Assert.assertEquals;

import com.alritix.rc.JSCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** One test only: its JVM starts with TIM not yet initialised. */
public class RCTTIMManagerTest extends JSCase {

    @Test
    public void logsInAfterInitAndOut() throws Exception {
        String login = "TIMManager.login(1400000000, '36862', 'c-amy', 'sig-amy')";
        rejected(login);
        rejected("TIMManager.initStorage(1400000000, '36862', 'c-amy', 'sig-amy')");
        resolved("TIMManager.init(1400000000, '36862')");
        // With no user logged in, the login user is the empty string rather than null.
        assertEquals("", resolved("TIMManager.getLoginUser()"));

        resolved(login);
        assertEquals("c-amy", resolved("TIMManager.getLoginUser()"));
        resolved("TIMGroupManager.createPrivateGroup('c-group', 'Session', [])");
        resolved("TIMManager.logout()");
        assertEquals("", resolved("TIMManager.getLoginUser()"));
        rejected("TIMManager.logout()");
        // With nobody logged in, the conversation list resolves as JSON null.
        assertEquals("null", resolved("TIMManager.getConversationList()"));

        // Storage opens the stored conversations without logging in.
        resolved("TIMManager.initStorage(1400000000, '36862', 'c-amy', 'sig-amy')");
        assertEquals("", resolved("TIMManager.getLoginUser()"));
        JSONObject conversation = new JSONArray(resolved("TIMManager.getConversationList()")).getJSONObject(0);
        assertEquals("c-group", conversation.getString("receiver"));
    }
}
