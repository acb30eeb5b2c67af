// Stand-in for the TIM SDK's group system element: what happened to a group, who did it and why.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
    private final TIMGroupSystemElemType subtype;
    private final String opUser;
    private final String groupId;
    private final String opReason;

    TIMGroupSystemElem(TIMGroupSystemElemType subtype, String opUser, String groupId, String opReason) {
        this.subtype = subtype;
        this.opUser = opUser;
        this.groupId = groupId;
        this.opReason = opReason;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getOpUser() {
        return opUser;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpReason() {
        return opReason;
    }
}
