// Stand-in for the TIM SDK's group details: the in-memory service's record of a group.
package com.tencent;

import java.util.LinkedHashMap;
import java.util.Map;

public class TIMGroupDetailInfo extends TIMGroupBaseInfo {
    private final long createTime = System.currentTimeMillis() / 1000;
    private final long maxMemberNum;
    String owner;
    long lastInfoTime = createTime;
    TIMGroupAddOpt addOpt;
    String introduction = "";
    String notification = "";
    String faceUrl = "";
    /** The newest system message about the group. */
    TIMMessage lastMsg;
    final Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();

    TIMGroupDetailInfo(String groupId, String groupType, String groupName, String owner, TIMGroupAddOpt addOpt,
                       long maxMemberNum) {
        super(groupId, groupType, groupName);
        this.owner = owner;
        this.addOpt = addOpt;
        this.maxMemberNum = maxMemberNum;
    }

    public String getGroupOwner() {
        return owner;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastInfoTime() {
        return lastInfoTime;
    }

    public long getLastMsgTime() {
        return lastMsg.timestamp();
    }

    public long getMaxMemberNum() {
        return maxMemberNum;
    }

    public long getMemberNum() {
        return members.size();
    }

    /** The members logged in now. */
    public long getOnlineMemberNum() {
        return members.containsKey(TIMManager.getInstance().getLoginUser()) ? 1 : 0;
    }

    public TIMGroupAddOpt getGroupAddOpt() {
        return addOpt;
    }

    public String getGroupIntroduction() {
        return introduction;
    }

    public String getGroupNotification() {
        return notification;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public TIMMessage getLastMsg() {
        return lastMsg;
    }

    /** Every group but a private one can be found by searchGroup. */
    public TIMGroupSearchableType getSearchable() {
        return "Private".equals(getGroupType()) ? TIMGroupSearchableType.NotSearchable
                : TIMGroupSearchableType.Searchable;
    }

    /** Nothing in this service hides a member list from the members. */
    public TIMGroupMemberVisibleType getVisible() {
        return TIMGroupMemberVisibleType.Visible;
    }
}
