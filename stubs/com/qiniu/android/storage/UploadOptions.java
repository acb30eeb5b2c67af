// Stand-in for the Qiniu SDK's upload options. The stand-in service stores bytes as they are, so
// only the progress handler is kept.
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final UpProgressHandler progressHandler;

    /**
     * Drops params, MIME type, CRC flag and cancel signal, which the Qiniu class keeps.
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.progressHandler = progressHandler;
    }
}
