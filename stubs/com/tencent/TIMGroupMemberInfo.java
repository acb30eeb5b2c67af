// Stand-in for the TIM SDK's group member: the in-memory service's record of one user in a group.
package com.tencent;

public class TIMGroupMemberInfo {
    private final String user;
    private final long joinTime = System.currentTimeMillis() / 1000;
    TIMGroupMemberRoleType role;
    TIMGroupReceiveMessageOpt receiveMessageOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    /** Unix seconds until which the member may not speak. */
    long silenceUntil;
    String nameCard = "";

    TIMGroupMemberInfo(String user, TIMGroupMemberRoleType role) {
        this.user = user;
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public TIMGroupMemberRoleType getRole() {
        return role;
    }
}
