// Stand-in for the TIM SDK's friendship manager: profiles, friends and blacklists of the in-memory
// service's users, seen by the login user.
package com.tencent;

import static com.tencent.TIMFriendStatus.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final TIMManager manager = TIMManager.getInstance();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.nickName = nickName);
    }

    public void setAllowType(TIMFriendAllowType allowType, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.allowType = allowType);
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.faceUrl = faceUrl);
    }

    public void setCustomInfo(String key, byte[] value, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.customInfo.put(key, value));
    }

    public void setSelfSignature(String signature, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.selfSignature = signature);
    }

    public void setGender(TIMFriendGenderType gender, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.gender = gender);
    }

    public void setBirthday(long birthday, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.birthday = birthday);
    }

    public void setLanguage(long language, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.language = language);
    }

    public void setLocation(String location, TIMCallBack callBack) {
        manager.call(callBack, () -> manager.self().profile.location = location);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        manager.call(callBack, () -> manager.self().profile);
    }

    /** The profiles of the named users that the service knows. */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        manager.call(callBack, () -> profiles(identifiers, false));
    }

    /** The profiles of the named users that are the login user's friends. */
    public void getFriendsProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        manager.call(callBack, () -> profiles(identifiers, true));
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> callBack) {
        manager.call(callBack, () -> profiles(new ArrayList<>(manager.self().friends.keySet()), true));
    }

    private List<TIMUserProfile> profiles(List<String> identifiers, boolean friendsOnly) {
        Account self = manager.self();
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String identifier : identifiers) {
            Account user = manager.accounts.get(identifier);
            if (user != null && (!friendsOnly || self.friends.containsKey(identifier))) {
                profiles.add(user.profile.withRemark(self.friends.get(identifier)));
            }
        }
        return profiles;
    }

    public void setFriendRemark(String identifier, String remark, TIMCallBack callBack) {
        manager.call(callBack, () -> friendOf(manager.self(), identifier).friends.put(identifier, remark));
    }

    public void setFriendCustom(String identifier, Map<byte[], byte[]> custom, TIMCallBack callBack) {
        manager.call(callBack, () -> friendOf(manager.self(), identifier).friendCustom.put(identifier, custom));
    }

    private static Account friendOf(Account self, String identifier) {
        if (!self.friends.containsKey(identifier)) {
            throw new TIMManager.ServiceError(TIMManager.ERR_NOT_FOUND, identifier + " is not a friend");
        }
        return self;
    }

    /**
     * One status per request: either side's blacklist, an existing friendship and the target's allow
     * type decide it. A user the service doesn't know fails the whole call.
     */
    public void addFriend(List<TIMAddFriendRequest> requests, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        manager.call(callBack, () -> {
            Account self = manager.self();
            for (TIMAddFriendRequest request : requests) {
                if (!manager.accounts.containsKey(request.identifier)) {
                    throw new TIMManager.ServiceError(TIMManager.ERR_NOT_FOUND, "unknown user " + request.identifier);
                }
            }
            List<TIMFriendResult> results = new ArrayList<>();
            final List<TIMUserProfile> added = new ArrayList<>();
            for (TIMAddFriendRequest request : requests) {
                Account target = manager.accounts.get(request.identifier);
                TIMFriendAllowType allowType = target.profile.allowType;
                TIMFriendStatus status;
                if (self.blackList.contains(request.identifier)) {
                    status = TIM_ADD_FRIEND_STATUS_IN_SELF_BLACK_LIST;
                } else if (target.blackList.contains(self.identifier())) {
                    status = TIM_ADD_FRIEND_STATUS_IN_OTHER_SIDE_BLACK_LIST;
                } else if (self.friends.containsKey(request.identifier)) {
                    status = TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND;
                } else if (allowType == TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY) {
                    status = TIM_FRIEND_STATUS_SUCC;
                    self.friends.put(request.identifier, request.remark);
                    target.friends.putIfAbsent(self.identifier(), null);
                    added.add(target.profile.withRemark(request.remark));
                } else if (allowType == TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM) {
                    status = TIM_ADD_FRIEND_STATUS_PENDING;
                    target.requests.put(self.identifier(), request);
                } else {
                    status = TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD;
                }
                results.add(new TIMFriendResult(request.identifier, status));
            }
            if (!added.isEmpty()) {
                manager.notifyFriends(listener -> listener.OnAddFriends(added));
            }
            return results;
        });
    }

    /** Answers the request that waits on the login user from the response's user. */
    public void addFriendResponse(TIMFriendAddResponse response, TIMValueCallBack<TIMFriendResult> callBack) {
        manager.call(callBack, () -> {
            Account self = manager.self();
            TIMAddFriendRequest request = self.requests.remove(response.identifier);
            if (request == null) {
                return new TIMFriendResult(response.identifier, TIM_RESPONSE_FRIEND_STATUS_NO_REQ);
            }
            if (response.type != TIMFriendResponseType.Reject) {
                manager.accounts.get(response.identifier).friends.put(self.identifier(), request.remark);
            }
            if (response.type == TIMFriendResponseType.AgreeAndAdd) {
                self.friends.put(response.identifier, response.remark);
                final List<TIMUserProfile> added = profiles(Collections.singletonList(response.identifier), true);
                manager.notifyFriends(listener -> listener.OnAddFriends(added));
            }
            return new TIMFriendResult(response.identifier, TIM_FRIEND_STATUS_SUCC);
        });
    }

    /** Takes each friend off the login user's list, and with TIM_FRIEND_DEL_BOTH the login user off theirs. */
    public void delFriend(TIMDelFriendType type, List<TIMAddFriendRequest> requests,
                          TIMValueCallBack<List<TIMFriendResult>> callBack) {
        manager.call(callBack, () -> {
            Account self = manager.self();
            List<TIMFriendResult> results = new ArrayList<>();
            final List<String> removed = new ArrayList<>();
            for (TIMAddFriendRequest request : requests) {
                if (unfriend(self, request.identifier)) {
                    if (type == TIMDelFriendType.TIM_FRIEND_DEL_BOTH) {
                        unfriend(manager.accounts.get(request.identifier), self.identifier());
                    }
                    removed.add(request.identifier);
                    results.add(new TIMFriendResult(request.identifier, TIM_FRIEND_STATUS_SUCC));
                } else {
                    results.add(new TIMFriendResult(request.identifier, TIM_DEL_FRIEND_STATUS_NO_FRIEND));
                }
            }
            notifyRemoved(removed);
            return results;
        });
    }

    /** Blacklists each user; a friendship either way ends. */
    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        manager.call(callBack, () -> {
            Account self = manager.self();
            List<TIMFriendResult> results = new ArrayList<>();
            final List<String> removed = new ArrayList<>();
            for (String identifier : identifiers) {
                if (!self.blackList.add(identifier)) {
                    results.add(new TIMFriendResult(identifier, TIM_ADD_BLACKLIST_FRIEND_STATUS_IN_BLACK_LIST));
                    continue;
                }
                if (unfriend(self, identifier)) {
                    removed.add(identifier);
                }
                Account user = manager.accounts.get(identifier);
                if (user != null) {
                    unfriend(user, self.identifier());
                }
                results.add(new TIMFriendResult(identifier, TIM_FRIEND_STATUS_SUCC));
            }
            notifyRemoved(removed);
            return results;
        });
    }

    public void delBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        manager.call(callBack, () -> {
            Account self = manager.self();
            List<TIMFriendResult> results = new ArrayList<>();
            for (String identifier : identifiers) {
                results.add(new TIMFriendResult(identifier, self.blackList.remove(identifier)
                        ? TIM_FRIEND_STATUS_SUCC : TIM_DEL_BLACKLIST_FRIEND_STATUS_NOT_IN_BLACK_LIST));
            }
            return results;
        });
    }

    public void getBlackList(TIMValueCallBack<List<String>> callBack) {
        manager.call(callBack, () -> new ArrayList<>(manager.self().blackList));
    }

    /** Ends the user's friendship with the other, if there is one; says whether there was. */
    private static boolean unfriend(Account user, String other) {
        user.friendCustom.remove(other);
        boolean wasFriend = user.friends.containsKey(other);
        user.friends.remove(other);
        return wasFriend;
    }

    private void notifyRemoved(final List<String> removed) {
        if (!removed.isEmpty()) {
            manager.notifyFriends(listener -> listener.OnDelFriends(removed));
        }
    }
}
