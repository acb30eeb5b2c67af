// Stand-in for the Qiniu SDK's cancellation signal. The stand-in upload manager does an upload at
// once, so nothing here asks it.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
}
