// Stand-in for the TIM SDK's listener of changes to the login user's friend list.
// This service has events for OnAddFriends and OnDelFriends only.
package com.tencent;

import java.util.List;

public interface TIMFriendshipProxyListener {
    void OnProxyStatusChange(TIMFriendshipProxyStatus status);

    void OnAddFriends(List<TIMUserProfile> users);

    void OnDelFriends(List<String> identifiers);

    void OnFriendProfileUpdate(List<TIMUserProfile> users);

    void OnAddFriendReqs(List<TIMSNSChangeInfo> requests);

    void OnAddFriendGroups(List<TIMFriendGroup> groups);

    void OnDelFriendGroups(List<String> names);

    void OnFriendGroupUpdate(List<TIMFriendGroup> groups);
}
