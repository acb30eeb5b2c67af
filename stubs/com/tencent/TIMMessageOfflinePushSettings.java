// Stand-in for the TIM SDK's push settings of one message. This service pushes nothing offline.
package com.tencent;

public class TIMMessageOfflinePushSettings {
    private String descr;

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
