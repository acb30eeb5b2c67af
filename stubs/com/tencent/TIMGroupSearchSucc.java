// Stand-in for the TIM SDK's group search result: one page of the groups found.
package com.tencent;

import java.util.List;

public class TIMGroupSearchSucc {
    private final List<TIMGroupDetailInfo> infoList;

    TIMGroupSearchSucc(List<TIMGroupDetailInfo> infoList) {
        this.infoList = infoList;
    }

    public List<TIMGroupDetailInfo> getInfoList() {
        return infoList;
    }
}
