// Stand-in for the TIM SDK's callback of a call that answers a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
