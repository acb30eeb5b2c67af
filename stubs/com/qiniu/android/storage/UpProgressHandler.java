// Stand-in for the Qiniu SDK's progress handler: hears the fraction of an upload sent so far.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
