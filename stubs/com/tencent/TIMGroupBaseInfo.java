// Stand-in for the TIM SDK's group base info: a group's id, type and name.
package com.tencent;

public class TIMGroupBaseInfo {
    private final String groupId;
    private final String groupType;
    String groupName;

    TIMGroupBaseInfo(String groupId, String groupType, String groupName) {
        this.groupId = groupId;
        this.groupType = groupType;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String toString() {
        return "{" + groupId + " " + groupType + " " + groupName + "}";
    }
}
