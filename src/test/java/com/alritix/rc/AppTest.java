/*
 * Checks the app's wiring end to end. The seven modules must answer under the JS names the test
 * asks for, and MainActivity's static must belong to the same application as the React context.
 * The codes TIM exports as constants must also be the numbers the friendship and group modules
 * accept and report back in allowType, gtype, role and addOpt.
 */
package com.alritix.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactContextBaseJavaModule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

public class AppTest extends JSCase {

    @Test
    public void startsWithEveryModuleUnderItsJSName() {
        for (String name : new String[] {"TIM", "TIMListener", "TIMManager", "TIMMessage",
                "TIMFriendshipManager", "TIMGroupManager", "QiniuAPI"}) {
            assertEquals(name, app.getNativeModule(name).getName());
        }
        assertSame(app.getBaseContext(), MainActivity.mainActivity.getApplication());
    }

    @Test
    public void timExportsTheCodesTheModulesReadBack() throws Exception {
        Map<String, Object> tim = ((ReactContextBaseJavaModule) app.getNativeModule("TIM")).getConstants();
        login("b-bob");
        login("b-amy");
        // The constant is spliced into the call text as its number, so the module gets exactly the
        // value JS would read from TIM.
        resolved("TIMFriendshipManager.setAllowType(" + tim.get("TIM_FRIEND_DENY_ANY") + ")");
        assertEquals(tim.get("TIM_FRIEND_DENY_ANY"),
                new JSONObject(resolved("TIMFriendshipManager.getSelfProfile()")).get("allowType"));

        resolved("TIMGroupManager.createPublicGroup('b-group', 'Constants', ['b-bob'])");
        // Creating a group emits an event whose name is the exported event constant, followed by a
        // space and the data.
        assertTrue(events.get(0).startsWith(tim.get("TIM_EVENT_NEW_MESSAGE") + " "));
        JSONObject created = new JSONArray(resolved("TIMManager.getConversationList()")).getJSONObject(0);
        assertEquals(tim.get("TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE"),
                created.getJSONObject("message").getJSONArray("msg").getJSONObject(0).get("gtype"));

        // Role and add-option codes go in as constants and must come back unchanged from the
        // member list and the search.
        resolved("TIMGroupManager.modifyGroupMemberInfoSetRole('b-group', 'b-bob', "
                + tim.get("TIM_GROUP_MEMBER_ROLE_ADMIN") + ")");
        assertEquals(tim.get("TIM_GROUP_MEMBER_ROLE_ADMIN"), new JSONArray(
                resolved("TIMGroupManager.getGroupMembers('b-group')")).getJSONObject(1).get("role"));

        resolved("TIMGroupManager.modifyGroupAddOpt('b-group', " + tim.get("TIM_GROUP_ADD_ANY") + ")");
        assertEquals(tim.get("TIM_GROUP_ADD_ANY"), new JSONArray(
                resolved("TIMGroupManager.searchGroup('Constants', 0, 0, 10)")).getJSONObject(0).get("addOpt"));
    }
}
