// Stand-in for the TIM SDK's answers to a friend request.
package com.tencent;

public enum TIMFriendResponseType {
    Agree,
    AgreeAndAdd,
    Reject
}
