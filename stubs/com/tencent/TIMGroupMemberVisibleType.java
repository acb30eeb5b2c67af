// Stand-in for the TIM SDK's group member list visibility.
package com.tencent;

public enum TIMGroupMemberVisibleType {
    Invisible,
    Visible
}
