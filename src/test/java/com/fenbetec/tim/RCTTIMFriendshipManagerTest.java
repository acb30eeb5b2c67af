/*
 * Plays friendship calls between users who take turns logging in on the one TIM instance. It
 * checks profiles, remarks, friend requests and their answers, deletion in both modes and the
 * blacklist, each from both sides. Each test's users share a prefix of their own. Statuses come
 * back as enum ordinals, which statuses builds from the TIMFriendStatus constants for comparison.
 */
package com.fenbetec.tim;

import static com.tencent.TIMFriendStatus.*;
import static org.junit.Assert.assertEquals;

import com.alritix.rc.JSCase;

import org.junit.Test;

public class RCTTIMFriendshipManagerTest extends JSCase {

    /** The results JS gets: identifier, status, identifier, status... */
    private static String statuses(Object... identifiersAndStatuses) {
        // For ("i-bob", TIM_FRIEND_STATUS_SUCC) this gives [{'identifier':'i-bob','status':n}],
        // with n the ordinal of that constant.
        return statusList("identifier", identifiersAndStatuses);
    }

    /**
     * allowType 0 lets anyone add the user at once, as i-bob's immediate SUCC shows. The default
     * of 1 leaves i-cat's request pending.
     */
    private void allowAny(String user) throws Exception {
        login(user);
        resolved("TIMFriendshipManager.setAllowType(0)");
    }

    @Test
    public void ownProfile() throws Exception {
        login("g-amy");
        // A new user starts with an empty nickname and face URL and allowType 1.
        assertEquals("{'identifier':'g-amy','nickname':'','faceURL':'','allowType':1}",
                resolved("TIMFriendshipManager.getSelfProfile()"));
        for (String set : new String[] {"setNickname('Amy')", "setAllowType(2)", "setFaceURL('http://f/a.png')",
                "setCustom('likes tea')", "setSelfSignature('hello')", "setGender(2)", "setBirthday(19900101)",
                "setLanguage(1)", "setLocation('Shanghai')"}) {
            assertEquals("Succ", resolved("TIMFriendshipManager." + set));
        }
        // Only nickname, faceURL and allowType appear in the profile; the other fields set above
        // are not part of it. The JSON writer escapes the URL's slashes.
        assertEquals("{'identifier':'g-amy','nickname':'Amy','faceURL':'http:\\/\\/f\\/a.png','allowType':2}",
                resolved("TIMFriendshipManager.getSelfProfile()"));
        resolved("TIMManager.logout()");
        // After logout, writing and reading the own profile are both expected to reject.
        rejected("TIMFriendshipManager.setNickname('Amy')");
        rejected("TIMFriendshipManager.getSelfProfile()");
    }

    @Test
    public void othersProfilesWithMyRemarks() throws Exception {
        allowAny("h-bob");
        login("h-dan");
        login("h-amy");
        resolved("TIMFriendshipManager.addFriend([{'identifier':'h-bob','addWording':'hi','remark':'B'}])");
        // h-nobody is left out. A remark shows only for users the caller added, so it is null for
        // h-dan.
        assertEquals("[{'identifier':'h-bob','nickname':'','faceURL':'','remark':'B','allowType':0},"
                        + "{'identifier':'h-dan','nickname':'','faceURL':'','remark':null,'allowType':1}]",
                resolved("TIMFriendshipManager.getUsersProfile(['h-bob', 'h-dan', 'h-nobody'])"));
        resolved("TIMFriendshipManager.setFriendRemark('h-bob', 'Bobby')");
        resolved("TIMFriendshipManager.setFriendCustom('h-bob', {'tag': 'school'})");
        assertEquals("[{'identifier':'h-bob','nickname':'','faceURL':'','remark':'Bobby','allowType':0}]",
                resolved("TIMFriendshipManager.getFriendsProfile(['h-bob', 'h-dan'])"));
        // Remark and custom fields can be set only on friends, so h-dan, never added, is refused.
        rejected("TIMFriendshipManager.setFriendRemark('h-dan', 'Dan')");
        rejected("TIMFriendshipManager.setFriendCustom('h-dan', {'tag': 'work'})");
    }

    @Test
    public void friendRequestsAnsweredAndFriendsDeleted() throws Exception {
        allowAny("i-bob");
        login("i-cat");
        login("i-amy");
        assertEquals(statuses("i-bob", TIM_FRIEND_STATUS_SUCC, "i-cat", TIM_ADD_FRIEND_STATUS_PENDING),
                resolved("TIMFriendshipManager.addFriend([{'identifier':'i-bob','addWording':'hi','remark':'Bobby'},"
                        + "{'identifier':'i-cat','addWording':'hi','remark':'Kitty'}])"));
        // Naming a user that was never made rejects the whole call.
        rejected("TIMFriendshipManager.addFriend([{'identifier':'i-nobody'}])");
        login("i-cat");
        assertEquals(statuses("i-amy", TIM_FRIEND_STATUS_SUCC), resolved(
                "TIMFriendshipManager.addFriendResponse([{'identifier':'i-amy','responseType':1,'remark':'Amy'}])"));
        assertEquals("[{'identifier':'i-amy','nickname':'','remark':'Amy','allowType':1}]",
                resolved("TIMFriendshipManager.getFriendList()"));
        login("i-amy");
        assertEquals("[{'identifier':'i-bob','nickname':'','remark':'Bobby','allowType':0},"
                        + "{'identifier':'i-cat','nickname':'','remark':'Kitty','allowType':1}]",
                resolved("TIMFriendshipManager.getFriendList()"));
        // delFriend type 1 removes the friendship from both sides, as i-cat's empty list shows. A
        // user who is not a friend gets NO_FRIEND.
        assertEquals(statuses("i-cat", TIM_FRIEND_STATUS_SUCC, "i-dan", TIM_DEL_FRIEND_STATUS_NO_FRIEND),
                resolved("TIMFriendshipManager.delFriend(1, ['i-cat', 'i-dan'])"));
        login("i-cat");
        assertEquals("[]", resolved("TIMFriendshipManager.getFriendList()"));
    }

    @Test
    public void blacklistEndsFriendshipBothWays() throws Exception {
        allowAny("j-bob");
        login("j-amy");
        resolved("TIMFriendshipManager.addFriend([{'identifier':'j-bob','addWording':'hi','remark':'B'}])");
        // Blacklisting a friend ends the friendship on both sides, and delBlackList empties the
        // list again.
        assertEquals(statuses("j-bob", TIM_FRIEND_STATUS_SUCC), resolved("TIMFriendshipManager.addBlackList(['j-bob'])"));
        assertEquals("['j-bob']", resolved("TIMFriendshipManager.getBlackList()"));
        assertEquals("[]", resolved("TIMFriendshipManager.getFriendList()"));
        login("j-bob");
        assertEquals("[]", resolved("TIMFriendshipManager.getFriendList()"));
        login("j-amy");
        assertEquals(statuses("j-bob", TIM_FRIEND_STATUS_SUCC), resolved("TIMFriendshipManager.delBlackList(['j-bob'])"));
        assertEquals("[]", resolved("TIMFriendshipManager.getBlackList()"));
    }

    @Test
    public void responsesAgreeOneWayOrRejectAndSingleDeletionKeepsTheOtherSide() throws Exception {
        login("r-cat");
        login("r-dan");
        login("r-amy");
        // Neither r-cat nor r-dan allows any, so both requests wait; only r-cat gets a remark.
        resolved("TIMFriendshipManager.addFriend([{'identifier':'r-cat','remark':'Kitty'},{'identifier':'r-dan'}])");
        login("r-cat");
        // An empty response list resolves with an empty list.
        assertEquals("[]", resolved("TIMFriendshipManager.addFriendResponse([])"));
        // responseType 0 agrees one way: r-cat's own list stays empty, while r-amy's list later
        // shows r-cat. An identifier with no pending request gets NO_REQ.
        assertEquals(statuses("r-amy", TIM_FRIEND_STATUS_SUCC, "r-nobody", TIM_RESPONSE_FRIEND_STATUS_NO_REQ),
                resolved("TIMFriendshipManager.addFriendResponse([{'identifier':'r-amy','responseType':0},"
                        + "{'identifier':'r-nobody','responseType':0}])"));
        assertEquals("[]", resolved("TIMFriendshipManager.getFriendList()"));
        login("r-dan");
        // responseType 2 rejects, so r-dan is missing from r-amy's list below.
        resolved("TIMFriendshipManager.addFriendResponse([{'identifier':'r-amy','responseType':2}])");
        login("r-amy");
        assertEquals("[{'identifier':'r-cat','nickname':'','remark':'Kitty','allowType':1}]",
                resolved("TIMFriendshipManager.getFriendList()"));
        resolved("TIMFriendshipManager.addFriend([{'identifier':'r-dan'}])");
        login("r-dan");
        resolved("TIMFriendshipManager.addFriendResponse([{'identifier':'r-amy','responseType':1}])");
        // delFriend type 0 removes r-amy from r-dan's list only, so r-amy still counts two
        // friends.
        resolved("TIMFriendshipManager.delFriend(0, ['r-amy'])");
        assertEquals("[]", resolved("TIMFriendshipManager.getFriendList()"));
        login("r-amy");
        assertEquals(2, new org.json.JSONArray(resolved("TIMFriendshipManager.getFriendList()")).length());
    }
}
