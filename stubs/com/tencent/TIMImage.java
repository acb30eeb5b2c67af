// Stand-in for the TIM SDK's image that the service stored, in one size. This service stores none.
package com.tencent;

public class TIMImage {
    private String uuid;
    private TIMImageType type;
    private long size;
    private long width;
    private long height;
    private String url;

    public String getUuid() {
        return uuid;
    }

    public TIMImageType getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }
}
