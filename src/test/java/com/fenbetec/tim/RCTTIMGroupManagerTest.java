/*
 * Plays group calls between users who take turns logging in. It covers creating the four group
 * types, membership through invites, joins, quits and removals, what each role may change, and how
 * search pages through groups. roles reads the member list into name:role pairs, where the creator
 * shows as 3, an admin as 2 and a normal member as 1. System messages are checked by reading gtype
 * from lastMessage and comparing it with TIMGroupSystemElemType ordinals.
 */
package com.fenbetec.tim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alritix.rc.JSCase;
import com.tencent.TIMGroupSystemElemType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class RCTTIMGroupManagerTest extends JSCase {

    /** The members JS gets: member, status... */
    private static String results(Object... membersAndStatuses) {
        // Builds [{'member':name,'status':n},...]. In these tests 1 marks a member handled, and 0
        // marks one that was refused or is not a user.
        return statusList("member", membersAndStatuses);
    }

    /** The first item of the newest message in the login user's newest conversation. */
    private JSONObject lastMessage() throws Exception {
        // Index 0 is the newest conversation, since the list comes newest first.
        return new JSONArray(resolved("TIMManager.getConversationList()")).getJSONObject(0)
                .getJSONObject("message").getJSONArray("msg").getJSONObject(0);
    }

    private String roles(String groupId) throws Exception {
        StringBuilder roles = new StringBuilder();
        JSONArray members = new JSONArray(resolved("TIMGroupManager.getGroupMembers('" + groupId + "')"));
        for (int i = 0; i < members.length(); i++) {
            roles.append(members.getJSONObject(i).getString("member")).append(':')
                    .append(members.getJSONObject(i).getInt("role")).append(' ');
        }
        // trim drops the space after the last pair, so a lone owner gives "l-amy:3".
        return roles.toString().trim();
    }

    @Test
    public void createListAndDeleteGroups() throws Exception {
        login("k-bob");
        login("k-amy");
        // An empty id lets the service choose one starting with @group. k-nobody is not a user and
        // is missing from the members.
        String privateId = resolved("TIMGroupManager.createPrivateGroup('', 'Family', ['k-bob', 'k-nobody'])");
        assertTrue(privateId, privateId.startsWith("@group"));
        assertEquals("k-pub", resolved("TIMGroupManager.createPublicGroup('k-pub', 'Hikes', [])"));
        resolved("TIMGroupManager.createChatRoomGroup('k-chat', 'Chat', [])");
        resolved("TIMGroupManager.createAVChatRoomGroup('k-av', 'Live', [])");
        // Groups are listed in creation order with the type names Private, Public, ChatRoom and
        // AVChatRoom.
        assertEquals("[{'group':'" + privateId + "','groupType':'Private','groupName':'Family'},"
                        + "{'group':'k-pub','groupType':'Public','groupName':'Hikes'},"
                        + "{'group':'k-chat','groupType':'ChatRoom','groupName':'Chat'},"
                        + "{'group':'k-av','groupType':'AVChatRoom','groupName':'Live'}]",
                resolved("TIMGroupManager.getGroupList()"));
        assertEquals("k-amy:3 k-bob:1", roles(privateId));
        // Deleting k-chat leaves the owner three groups. k-bob, added only to the private group,
        // sees just that one.
        assertEquals("Succ", resolved("TIMGroupManager.deleteGroup('k-chat')"));
        assertEquals(3, new JSONArray(resolved("TIMGroupManager.getGroupList()")).length());
        login("k-bob");
        assertEquals("[{'group':'" + privateId + "','groupType':'Private','groupName':'Family'}]",
                resolved("TIMGroupManager.getGroupList()"));
    }

    @Test
    public void createAndDeleteRefusals() throws Exception {
        login("kr-bob");
        login("kr-amy");
        resolved("TIMGroupManager.createPublicGroup('kr-pub', 'Taken', ['kr-bob'])");
        // With both id and name empty, the creation is refused.
        rejected("TIMGroupManager.createPrivateGroup('', '', [])");
        login("kr-bob");
        // kr-bob, a normal member, may not delete the group, and after logout listing groups
        // rejects.
        rejected("TIMGroupManager.deleteGroup('kr-pub')");
        resolved("TIMManager.logout()");
        rejected("TIMGroupManager.getGroupList()");
    }

    @Test
    public void membersInvitedJoinQuitAndRemoved() throws Exception {
        login("l-bob");
        login("l-cat");
        login("l-amy");
        resolved("TIMGroupManager.createChatRoomGroup('l-room', 'Room', [])");
        // l-nobody is not a user and gets 0, while l-bob is invited with 1.
        assertEquals(results("l-bob", 1, "l-nobody", 0),
                resolved("TIMGroupManager.inviteGroupMember('l-room', ['l-bob', 'l-nobody'])"));
        login("l-cat");
        assertEquals("Succ", resolved("TIMGroupManager.joinGroup('l-room', 'hi')"));
        // Quitting leaves a quit message in l-cat's newest conversation and removes l-cat from the
        // member list.
        resolved("TIMGroupManager.quitGroup('l-room')");
        assertEquals(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE.ordinal(), lastMessage().getInt("gtype"));
        login("l-amy");
        assertEquals("l-amy:3 l-bob:1", roles("l-room"));
        // The owner removes l-bob, who then finds a kick-off message.
        assertEquals(results("l-bob", 1), resolved("TIMGroupManager.deleteGroupMember('l-room', ['l-bob'])"));
        assertEquals("l-amy:3", roles("l-room"));
        login("l-bob");
        assertEquals(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE.ordinal(), lastMessage().getInt("gtype"));
    }

    @Test
    public void membershipFollowsAddOptionAndRoles() throws Exception {
        login("lr-bob");
        login("lr-cat");
        login("lr-amy");
        resolved("TIMGroupManager.createPublicGroup('lr-pub', 'Public', ['lr-bob'])");
        resolved("TIMGroupManager.createPrivateGroup('lr-priv', 'Private', ['lr-bob'])");
        // The owner may not quit the group it owns.
        rejected("TIMGroupManager.quitGroup('lr-pub')");
        resolved("TIMGroupManager.modifyGroupMemberInfoSetRole('lr-pub', 'lr-bob', 2)");
        login("lr-cat");
        // lr-cat may not join the private group. Asking to join the public one resolves Succ, yet
        // lr-cat still cannot read its members.
        rejected("TIMGroupManager.joinGroup('lr-priv', 'hi')");
        assertEquals("Succ", resolved("TIMGroupManager.joinGroup('lr-pub', 'let me in')"));
        rejected("TIMGroupManager.getGroupMembers('lr-pub')");
        login("lr-bob");
        // As admin, lr-bob receives the join request with the asker's name and wording.
        JSONObject request = lastMessage();
        assertEquals(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE.ordinal(), request.getInt("gtype"));
        assertEquals("lr-cat let me in", request.getString("user") + " " + request.getString("msg"));
        // A normal member invites to a private group only; an admin removes normal members only.
        assertEquals(results("lr-cat", 1), resolved("TIMGroupManager.inviteGroupMember('lr-priv', ['lr-cat'])"));
        resolved("TIMGroupManager.inviteGroupMember('lr-pub', ['lr-cat'])");
        // Owner lr-amy comes back 0 and normal member lr-cat comes back 1.
        assertEquals(results("lr-amy", 0, "lr-cat", 1),
                resolved("TIMGroupManager.deleteGroupMember('lr-pub', ['lr-amy', 'lr-cat'])"));
        login("lr-cat");
        // Once removed, lr-cat may no longer invite into the public group.
        rejected("TIMGroupManager.inviteGroupMember('lr-pub', ['lr-cat'])");
    }

    @Test
    public void ownerAndAdminsChangeTheGroupsSettings() throws Exception {
        login("m-bob");
        login("m-amy");
        resolved("TIMGroupManager.createPublicGroup('m-pub', 'Old name', ['m-bob'])");
        for (String modify : new String[] {"modifyGroupName('m-pub', 'Runners')",
                "modifyGroupIntroduction('m-pub', 'We run')", "modifyGroupNotification('m-pub', 'Sunday 7am')",
                "modifyGroupFaceUrl('m-pub', 'http://f/r.png')", "modifyGroupAddOpt('m-pub', 0)",
                "modifyReceiveMessageOpt('m-pub', 1)", "modifyGroupOwner('m-pub', 'm-bob')"}) {
            // modifyGroupOwner runs last because it hands ownership to m-bob. That leaves m-amy a
            // normal member, so the two refusals below follow.
            assertEquals(modify, "Succ", resolved("TIMGroupManager." + modify));
        }
        assertEquals("m-amy:1 m-bob:3", roles("m-pub"));
        rejected("TIMGroupManager.modifyGroupName('m-pub', 'Mine')");
        rejected("TIMGroupManager.modifyGroupOwner('m-pub', 'm-amy')");
        login("m-bob");
        JSONObject group = new JSONArray(resolved("TIMGroupManager.searchGroup('Runners', 0, 0, 10)")).getJSONObject(0);
        assertEquals("Runners m-bob Sunday 7am http://f/r.png 0", group.getString("groupName") + " "
                + group.getString("groupOwn") + " " + group.getString("notification") + " "
                + group.getString("faceURL") + " " + group.getInt("addOpt"));
        // After the changes, lastInfoTime is expected to be no earlier than createTime.
        assertTrue(group.getLong("lastInfoTime") >= group.getLong("createTime"));
    }

    @Test
    public void memberSettingsByOwnerAdminsAndSelf() throws Exception {
        login("n-bob");
        login("n-cat");
        login("n-amy");
        resolved("TIMGroupManager.createPublicGroup('n-pub', 'Members', ['n-bob', 'n-cat'])");
        resolved("TIMGroupManager.modifyGroupMemberInfoSetRole('n-pub', 'n-bob', 2)");
        assertEquals("n-amy:3 n-bob:2 n-cat:1", roles("n-pub"));
        // n-bob is now admin, and the owner's own role may not be changed.
        rejected("TIMGroupManager.modifyGroupMemberInfoSetRole('n-pub', 'n-amy', 1)");
        // Setting a Normal member Normal changes nothing and tells the member nothing.
        resolved("TIMGroupManager.modifyGroupMemberInfoSetRole('n-pub', 'n-cat', 1)");
        login("n-bob");
        assertEquals(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_GRANT_ADMIN_TYPE.ordinal(), lastMessage().getInt("gtype"));
        // Admin n-bob may silence a normal member and set that member's name card.
        assertEquals("Succ", resolved("TIMGroupManager.modifyGroupMemberInfoSetSilence('n-pub', 'n-cat', 60)"));
        assertEquals("Succ", resolved("TIMGroupManager.modifyGroupMemberInfoSetNameCard('n-pub', 'n-cat', 'Kitty')"));
        login("n-cat");
        // n-cat's newest message is still the invitation, so the no-op role change sent none.
        assertEquals(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE.ordinal(), lastMessage().getInt("gtype"));
        assertEquals("Succ", resolved("TIMGroupManager.modifyGroupMemberInfoSetNameCard('n-pub', 'n-cat', 'Cat')"));
        // A normal member may set its own name card, but may neither set an admin's nor silence
        // one.
        rejected("TIMGroupManager.modifyGroupMemberInfoSetNameCard('n-pub', 'n-bob', 'Bob')");
        rejected("TIMGroupManager.modifyGroupMemberInfoSetSilence('n-pub', 'n-bob', 60)");
        login("n-amy");
        // Setting n-bob back to 1 demotes the admin to a normal member.
        resolved("TIMGroupManager.modifyGroupMemberInfoSetRole('n-pub', 'n-bob', 1)");
        assertEquals("n-amy:3 n-bob:1 n-cat:1", roles("n-pub"));
    }

    @Test
    public void searchFindsPagesOfNonPrivateGroups() throws Exception {
        login("o-bob");
        login("o-amy");
        resolved("TIMGroupManager.createPublicGroup('o-1', 'Chess club', ['o-bob'])");
        resolved("TIMGroupManager.createChatRoomGroup('o-2', 'Chess talk', [])");
        resolved("TIMGroupManager.createPrivateGroup('o-3', 'Chess family', [])");
        // The last two arguments act as page index and page size. Page 0 with size 1 gives o-1,
        // page 1 gives o-2 and page 2 is empty; the private o-3 never appears.
        JSONArray first = new JSONArray(resolved("TIMGroupManager.searchGroup('Chess', 0, 0, 1)"));
        assertEquals(1, first.length());
        JSONObject club = first.getJSONObject(0);
        // memberNum 2 counts o-amy and o-bob. onlineMemberNum is 1 while o-amy, a member, is
        // logged in, and 0 when o-cat searches below.
        assertEquals("o-1 Public 2 1", club.getString("group") + " " + club.getString("groupType") + " "
                + club.getInt("memberNum") + " " + club.getInt("onlineMemberNum"));
        assertEquals(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE.ordinal(),
                club.getJSONObject("lastMsg").getJSONArray("msg").getJSONObject(0).getInt("gtype"));
        // isSelf depends on who is logged in: it is 1 for o-amy here and 0 for o-cat below.
        assertEquals(1, club.getJSONObject("lastMsg").getInt("isSelf"));
        assertEquals("o-2", new JSONArray(resolved("TIMGroupManager.searchGroup('Chess', 0, 1, 1)"))
                .getJSONObject(0).getString("group"));
        assertEquals("[]", resolved("TIMGroupManager.searchGroup('Chess', 0, 2, 1)"));
        // An empty search name is refused.
        rejected("TIMGroupManager.searchGroup('', 0, 0, 10)");
        login("o-cat");
        club = new JSONArray(resolved("TIMGroupManager.searchGroup('Chess club', 0, 0, 10)")).getJSONObject(0);
        assertEquals("0 0", club.getInt("onlineMemberNum") + " " + club.getJSONObject("lastMsg").getInt("isSelf"));
    }
}
