// Stand-in for the TIM SDK's group tips listener. This service has no events for it.
package com.tencent;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
