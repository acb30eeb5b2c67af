// Stand-in for the TIM SDK's file element.
package com.tencent;

import java.io.File;

public class TIMFileElem extends TIMElem {
    private String path;
    private String fileName;

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The service's id for the stored data: none, for this service stores no element data. */
    public String getUuid() {
        return null;
    }

    public long getFileSize() {
        return new File(path).length();
    }
}
