// Stand-in for the TIM SDK's callback of a call that answers no value.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
