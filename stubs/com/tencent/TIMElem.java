// Stand-in for the TIM SDK's message element.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
