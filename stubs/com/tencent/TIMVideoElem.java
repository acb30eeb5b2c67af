// Stand-in for the TIM SDK's video element.
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private String videoPath;
    private String snapshotPath;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }
}
