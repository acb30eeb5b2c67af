// Part of the in-memory IM service that stands in for TIM's (not in the SDK's API): one user's
// profile, friendships, blacklist and conversations.
package com.tencent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class Account {
    final TIMUserProfile profile;
    /** This user's friends, each with this user's remark on them. */
    final Map<String, String> friends = new LinkedHashMap<>();
    final Map<String, Map<byte[], byte[]>> friendCustom = new HashMap<>();
    /** Friend requests that wait on this user, by requester. */
    final Map<String, TIMAddFriendRequest> requests = new HashMap<>();
    final Set<String> blackList = new LinkedHashSet<>();
    /** One conversation per group, by group id, the one most recently reached last. */
    final Map<String, TIMConversation> conversations = new LinkedHashMap<>();

    Account(String identifier) {
        profile = new TIMUserProfile(identifier);
    }

    String identifier() {
        return profile.getIdentifier();
    }
}
