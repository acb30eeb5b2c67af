// Stand-in for the TIM SDK's answer to a friend request.
package com.tencent;

public class TIMFriendAddResponse {
    TIMFriendResponseType type;
    String identifier;
    String remark;

    public void setType(TIMFriendResponseType type) {
        this.type = type;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
