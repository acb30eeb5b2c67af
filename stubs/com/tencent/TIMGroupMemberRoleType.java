// Stand-in for the TIM SDK's group member roles.
package com.tencent;

public enum TIMGroupMemberRoleType {
    NotMember,
    Normal,
    Admin,
    Owner
}
