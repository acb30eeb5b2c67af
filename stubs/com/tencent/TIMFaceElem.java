// Stand-in for the TIM SDK's face element.
package com.tencent;

public class TIMFaceElem extends TIMElem {
    private byte[] data;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
