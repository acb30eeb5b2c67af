// Stand-in for the TIM SDK's friend deletion types.
package com.tencent;

public enum TIMDelFriendType {
    TIM_FRIEND_DEL_SINGLE,
    TIM_FRIEND_DEL_BOTH
}
