// Stand-in for the TIM SDK's friend allow types, in the order of the codes the friendship module reads back.
package com.tencent;

public enum TIMFriendAllowType {
    TIM_FRIEND_ALLOW_ANY,
    TIM_FRIEND_NEED_CONFIRM,
    TIM_FRIEND_DENY_ANY,
    TIM_FRIEND_INVALID
}
