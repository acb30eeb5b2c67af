// Stand-in for the TIM SDK's friend request: whom to add, with what wording and remark.
package com.tencent;

public class TIMAddFriendRequest {
    String identifier;
    String addWording;
    String remark;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
