// Stand-in for the Qiniu SDK's response info: the status that the storage service answers an upload
// with, and why it refused one.
package com.qiniu.android.http;

public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        // Only the status counts; Qiniu's own also requires no error.
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "{status: " + statusCode + ", error: " + error + "}";
    }
}
