// Stand-in for the TIM SDK's sound element.
package com.tencent;

import java.io.File;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The service's id for the stored data: none, for this service stores no element data. */
    public String getUuid() {
        return null;
    }

    /** The size of the sound file. */
    public long getDataSize() {
        return new File(path).length();
    }
}
