// Stand-in for the TIM SDK's group manager: the in-memory service's groups and members, changed by
// the login user, with the group system messages that tell of the changes.
package com.tencent;

import static com.tencent.TIMGroupMemberRoleType.*;
import static com.tencent.TIMGroupSystemElemType.*;
import static com.tencent.TIMManager.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class TIMGroupManager {
    /** The most members a group takes. */
    private static final int MAX_MEMBER_NUM = 500;
    private static final Map<String, TIMGroupAddOpt> ADD_OPT_OF_TYPE = Map.of(
            "Private", TIMGroupAddOpt.TIM_GROUP_ADD_FORBID,
            "Public", TIMGroupAddOpt.TIM_GROUP_ADD_AUTH,
            "ChatRoom", TIMGroupAddOpt.TIM_GROUP_ADD_ANY,
            "AVChatRoom", TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
    private static final TIMGroupMemberRoleType[] ANY_MEMBER = {Normal, Admin, Owner};
    private static final TIMGroupMemberRoleType[] OWNER_OR_ADMIN = {Admin, Owner};

    private static final TIMGroupManager instance = new TIMGroupManager();
    private final TIMManager manager = TIMManager.getInstance();
    private final Map<String, TIMGroupDetailInfo> groups = new LinkedHashMap<>();
    private int lastGroupNumber;

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** Creates a group with the login user as owner; an empty groupId gets a new one. */
    public void createGroup(String type, List<String> members, String name, String groupId,
                            TIMValueCallBack<String> callBack) {
        manager.call(callBack, () -> {
            String self = manager.self().identifier();
            TIMGroupAddOpt addOpt = ADD_OPT_OF_TYPE.get(type);
            check(addOpt != null, ERR_INVALID, "unknown group type " + type);
            check(name != null && !name.isEmpty(), ERR_INVALID, "empty group name");
            String id = groupId == null || groupId.isEmpty() ? newGroupId() : groupId;
            check(!groups.containsKey(id), ERR_INVALID, "group " + id + " exists");
            final TIMGroupDetailInfo group = new TIMGroupDetailInfo(id, type, name, self, addOpt, MAX_MEMBER_NUM);
            groups.put(id, group);
            group.members.put(self, new TIMGroupMemberInfo(self, Owner));
            send(group, TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE, null, Collections.singletonList(self));
            manager.notifyGroups(listener -> listener.onGroupAdd(new TIMGroupCacheInfo(group)));
            addMembers(group, members);
            return id;
        });
    }

    /** Any member invites to a private group; the owner or an admin to the others. */
    public void inviteGroupMember(String groupId, List<String> users,
                                  TIMValueCallBack<List<TIMGroupMemberResult>> callBack) {
        manager.call(callBack, () -> {
            TIMGroupDetailInfo group = group(groupId, ANY_MEMBER);
            check("Private".equals(group.getGroupType()) || role(group, manager.getLoginUser()) != Normal,
                    ERR_DENIED, "only the owner or an admin invites to " + groupId);
            return addMembers(group, users);
        });
    }

    /** Joins at once where the group lets anyone join, else asks its owner and admins. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        manager.call(callBack, () -> {
            final TIMGroupDetailInfo group = group(groupId, NotMember);
            String self = manager.getLoginUser();
            check(group.addOpt != TIMGroupAddOpt.TIM_GROUP_ADD_FORBID, ERR_DENIED, groupId + " takes no joins");
            if (group.addOpt == TIMGroupAddOpt.TIM_GROUP_ADD_AUTH) {
                send(group, TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE, reason, group.members.values().stream()
                        .filter(member -> member.role != Normal)
                        .map(TIMGroupMemberInfo::getUser).collect(Collectors.toList()));
            } else {
                check(group.members.size() < MAX_MEMBER_NUM, ERR_DENIED, groupId + " is full");
                group.members.put(self, new TIMGroupMemberInfo(self, Normal));
                manager.notifyGroups(listener -> listener.onGroupAdd(new TIMGroupCacheInfo(group)));
            }
        });
    }

    /** The owner can't quit: it hands the group on or deletes it. */
    public void quitGroup(String groupId, TIMCallBack callBack) {
        manager.call(callBack, () -> {
            TIMGroupDetailInfo group = group(groupId, Normal, Admin);
            String self = manager.getLoginUser();
            group.members.remove(self);
            send(group, TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE, null, Collections.singletonList(self));
            manager.notifyGroups(listener -> listener.onGroupDelete(groupId));
        });
    }

    /** The owner removes admins and normal members, an admin normal members: 1 removed, 0 not. */
    public void deleteGroupMember(String groupId, List<String> users,
                                  TIMValueCallBack<List<TIMGroupMemberResult>> callBack) {
        manager.call(callBack, () -> {
            TIMGroupDetailInfo group = group(groupId, OWNER_OR_ADMIN);
            boolean owner = role(group, manager.getLoginUser()) == Owner;
            List<TIMGroupMemberResult> results = new ArrayList<>();
            final List<String> removed = new ArrayList<>();
            for (String user : users) {
                TIMGroupMemberRoleType role = role(group, user);
                boolean removable = role == Normal || owner && role == Admin;
                if (removable) {
                    group.members.remove(user);
                    send(group, TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE, null, Collections.singletonList(user));
                    removed.add(user);
                }
                results.add(new TIMGroupMemberResult(user, removable ? 1 : 0));
            }
            if (!removed.isEmpty()) {
                manager.notifyGroups(listener -> listener.onMemberQuit(groupId, removed));
            }
            return results;
        });
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        manager.call(callBack, () -> new ArrayList<>(group(groupId, ANY_MEMBER).members.values()));
    }

    /** The groups the login user is in. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> callBack) {
        manager.call(callBack, () -> {
            String self = manager.self().identifier();
            return groups.values().stream().filter(group -> group.members.containsKey(self))
                    .collect(Collectors.<TIMGroupBaseInfo>toList());
        });
    }

    public void deleteGroup(String groupId, TIMCallBack callBack) {
        manager.call(callBack, () -> {
            TIMGroupDetailInfo group = group(groupId, Owner);
            send(group, TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, null, new ArrayList<>(group.members.keySet()));
            groups.remove(groupId);
            manager.notifyGroups(listener -> listener.onGroupDelete(groupId));
        });
    }

    /** The owner hands the group to a member, and becomes a normal member. */
    public void modifyGroupOwner(String groupId, String identifier, TIMCallBack callBack) {
        manager.call(callBack, () -> {
            final TIMGroupDetailInfo group = group(groupId, Owner);
            TIMGroupMemberInfo newOwner = member(group, identifier);
            group.members.get(group.owner).role = Normal;
            newOwner.role = Owner;
            group.owner = identifier;
            manager.notifyGroups(listener -> listener.onGroupUpdate(new TIMGroupCacheInfo(group)));
        });
    }

    public void modifyGroupName(String groupId, String groupName, TIMCallBack callBack) {
        modifyInfo(groupId, callBack, group -> group.groupName = groupName);
    }

    public void modifyGroupIntroduction(String groupId, String introduction, TIMCallBack callBack) {
        modifyInfo(groupId, callBack, group -> group.introduction = introduction);
    }

    public void modifyGroupNotification(String groupId, String notification, TIMCallBack callBack) {
        modifyInfo(groupId, callBack, group -> group.notification = notification);
    }

    public void modifyGroupFaceUrl(String groupId, String faceUrl, TIMCallBack callBack) {
        modifyInfo(groupId, callBack, group -> group.faceUrl = faceUrl);
    }

    public void modifyGroupAddOpt(String groupId, TIMGroupAddOpt addOpt, TIMCallBack callBack) {
        modifyInfo(groupId, callBack, group -> group.addOpt = addOpt);
    }

    /** The owner or an admin changes the group's info, which updates its last info time. */
    private void modifyInfo(String groupId, TIMCallBack callBack, Consumer<TIMGroupDetailInfo> change) {
        manager.call(callBack, () -> {
            final TIMGroupDetailInfo group = group(groupId, OWNER_OR_ADMIN);
            change.accept(group);
            group.lastInfoTime = System.currentTimeMillis() / 1000;
            manager.notifyGroups(listener -> listener.onGroupUpdate(new TIMGroupCacheInfo(group)));
        });
    }

    /** The member's own option. */
    public void modifyReceiveMessageOpt(String groupId, TIMGroupReceiveMessageOpt opt, TIMCallBack callBack) {
        manager.call(callBack, () -> {
            group(groupId, ANY_MEMBER).members.get(manager.getLoginUser()).receiveMessageOpt = opt;
        });
    }

    /** The owner makes a member other than itself Normal or Admin. */
    public void modifyGroupMemberInfoSetRole(String groupId, String identifier, TIMGroupMemberRoleType role,
                                             TIMCallBack callBack) {
        manager.call(callBack, () -> {
            TIMGroupDetailInfo group = group(groupId, Owner);
            TIMGroupMemberInfo member = member(group, identifier);
            check(member.role != Owner, ERR_DENIED, "the owner's role changes with modifyGroupOwner");
            check(role == Normal || role == Admin, ERR_INVALID, "a member can be made Normal or Admin, not " + role);
            if (member.role != role) {
                send(group, role == Admin ? TIM_GROUP_SYSTEM_GRANT_ADMIN_TYPE : TIM_GROUP_SYSTEM_CANCEL_ADMIN_TYPE,
                        null, Collections.singletonList(identifier));
            }
            member.role = role;
            memberUpdated(group, member);
        });
    }

    /** The owner or an admin silences a member for the seconds given. */
    public void modifyGroupMemberInfoSetSilence(String groupId, String identifier, long seconds,
                                                TIMCallBack callBack) {
        manager.call(callBack, () -> {
            TIMGroupDetailInfo group = group(groupId, OWNER_OR_ADMIN);
            TIMGroupMemberInfo member = member(group, identifier);
            check(seconds >= 0, ERR_INVALID, "negative silence");
            member.silenceUntil = System.currentTimeMillis() / 1000 + seconds;
            memberUpdated(group, member);
        });
    }

    /** A member sets its own name card; the owner or an admin anyone's. */
    public void modifyGroupMemberInfoSetNameCard(String groupId, String identifier, String nameCard,
                                                 TIMCallBack callBack) {
        manager.call(callBack, () -> {
            TIMGroupDetailInfo group = group(groupId, ANY_MEMBER);
            String self = manager.getLoginUser();
            check(identifier.equals(self) || role(group, self) != Normal, ERR_DENIED,
                    "only the owner or an admin sets another's name card");
            TIMGroupMemberInfo member = member(group, identifier);
            member.nameCard = nameCard;
            memberUpdated(group, member);
        });
    }

    /** The page (from 0) of the groups other than private ones whose name holds the text. */
    public void searchGroup(String groupName, long flags, List<String> custom, int pageIndex, int pageSize,
                            TIMValueCallBack<TIMGroupSearchSucc> callBack) {
        manager.call(callBack, () -> {
            manager.self();
            check(groupName != null && !groupName.isEmpty(), ERR_INVALID, "empty group name");
            // flags and custom are ignored in this stub, so every match comes back with all its
            // fields; the SDK reads them to choose which group info fields to return.
            List<TIMGroupDetailInfo> found = groups.values().stream()
                    .filter(group -> group.getSearchable() == TIMGroupSearchableType.Searchable
                            && group.getGroupName().contains(groupName))
                    .collect(Collectors.toList());
            int from = Math.min(pageIndex * pageSize, found.size());
            return new TIMGroupSearchSucc(found.subList(from, Math.min(from + pageSize, found.size())));
        });
    }

    private String newGroupId() {
        String id;
        do {
            // Ids run @group1, @group2 and on, skipping any already taken by a caller-given id;
            // with the SDK, the server assigns the id when none is given.
            id = "@group" + ++lastGroupNumber;
        } while (groups.containsKey(id));
        return id;
    }

    /** Adds each user the service knows, while there is room: 1 added, 2 already a member, 0 not added. */
    private List<TIMGroupMemberResult> addMembers(TIMGroupDetailInfo group, List<String> users) {
        List<TIMGroupMemberResult> results = new ArrayList<>();
        final List<TIMGroupMemberInfo> joined = new ArrayList<>();
        for (String user : users) {
            long result = 0;
            if (group.members.containsKey(user)) {
                result = 2;
            } else if (manager.accounts.containsKey(user) && group.members.size() < MAX_MEMBER_NUM) {
                TIMGroupMemberInfo member = new TIMGroupMemberInfo(user, Normal);
                group.members.put(user, member);
                joined.add(member);
                send(group, TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE, null, Collections.singletonList(user));
                result = 1;
            }
            results.add(new TIMGroupMemberResult(user, result));
        }
        if (!joined.isEmpty()) {
            manager.notifyGroups(listener -> listener.onMemberJoin(group.getGroupId(), joined));
        }
        return results;
    }

    /** Sends a group system message about the group, from the login user, to each recipient. */
    private void send(TIMGroupDetailInfo group, TIMGroupSystemElemType type, String reason,
                      Collection<String> recipients) {
        for (String recipient : recipients) {
            group.lastMsg = manager.deliver(recipient,
                    new TIMGroupSystemElem(type, manager.getLoginUser(), group.getGroupId(), reason));
        }
    }

    /** The group, which must exist, where the login user has one of the roles. */
    private TIMGroupDetailInfo group(String groupId, TIMGroupMemberRoleType... roles) {
        String self = manager.self().identifier();
        TIMGroupDetailInfo group = groups.get(groupId);
        check(group != null, ERR_NOT_FOUND, "no group " + groupId);
        check(Arrays.asList(roles).contains(role(group, self)), ERR_DENIED,
                self + " may not do that as " + role(group, self) + " of " + groupId);
        return group;
    }

    private static TIMGroupMemberInfo member(TIMGroupDetailInfo group, String identifier) {
        TIMGroupMemberInfo member = group.members.get(identifier);
        check(member != null, ERR_NOT_FOUND, identifier + " is not a member of " + group.getGroupId());
        return member;
    }

    private static TIMGroupMemberRoleType role(TIMGroupDetailInfo group, String user) {
        TIMGroupMemberInfo member = group.members.get(user);
        return member == null ? NotMember : member.role;
    }

    private void memberUpdated(TIMGroupDetailInfo group, TIMGroupMemberInfo member) {
        manager.notifyGroups(listener -> listener.onMemberUpdate(group.getGroupId(), Collections.singletonList(member)));
    }

    private static void check(boolean allowed, int code, String desc) {
        if (!allowed) {
            throw new ServiceError(code, desc);
        }
    }
}
