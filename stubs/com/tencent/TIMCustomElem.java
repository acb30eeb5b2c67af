// Stand-in for the TIM SDK's custom element.
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private String desc;
    private byte[] data;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
