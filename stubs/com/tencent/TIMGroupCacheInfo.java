// Stand-in for the TIM SDK's cached group info, which the group listener hears of.
package com.tencent;

public class TIMGroupCacheInfo {
    private final TIMGroupDetailInfo groupInfo;

    TIMGroupCacheInfo(TIMGroupDetailInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    @Override
    public String toString() {
        return groupInfo.toString();
    }
}
