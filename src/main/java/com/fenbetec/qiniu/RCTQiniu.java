/*
 * Exposes two uploads to React Native JavaScript, one for an in-memory string and one for a file
 * path. Both pass the work to a single static UploadManager and settle the JS promise from the
 * completion callback. While an upload runs, progress is reported by emitting a device event whose
 * name is the upload key. Success resolves a map holding the hash and key from the server's JSON
 * reply, and every other outcome rejects the promise.
 */
package com.fenbetec.qiniu;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

public class RCTQiniu extends ReactContextBaseJavaModule {

    private static final String tag = "RCTQiniu";
    /**
     * Static, so every instance of this module and every upload share one manager.
     */
    private static final UploadManager uploadManager = new UploadManager();

    public RCTQiniu(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "QiniuAPI";
    }

    @ReactMethod
    public void putData (final String data, String key, String token, final Promise promise) {
        // String.getBytes() with no argument encodes with the platform default charset. A null
        // data string throws here, before any upload starts and without settling the promise.
        byte[] putData = data.getBytes();
        uploadManager.put(putData, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.i(tag, key + ", " + info + ", " + res);
                try {
                    if (info.isOK()) {
                        final WritableMap resp = new WritableNativeMap();
                        // getString throws a JSONException if the reply lacks hash or key, and a
                        // null res throws a NullPointerException; both land in the catch and
                        // reject instead of resolving.
                        resp.putString("hash", res.getString("hash"));
                        resp.putString("key", res.getString("key"));
                        promise.resolve(resp);
                    } else {
                        promise.reject(new Throwable(info.toString()));
                    }
                } catch (Exception err) {
                    promise.reject(err.toString());
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The event name is the upload key itself, so JS must listen under that key; the
                // payload is the fraction sent as a double.
                getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(key, percent);
            }
        }, null));
    }

    @ReactMethod
    public void putFile (String filePath, String key, String token, final Promise promise) {
        // The flow matches putData, except that the manager reads the file at filePath instead of
        // taking bytes.
        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                Log.i(tag, key + ", " + info + ", " + res);
                try {
                    if (info.isOK()) {
                        final WritableMap resp = new WritableNativeMap();
                        resp.putString("hash", res.getString("hash"));
                        resp.putString("key", res.getString("key"));
                        promise.resolve(resp);
                    } else {
                        promise.reject(new Throwable(info.toString()));
                    }
                } catch (Exception err) {
                    promise.reject(err.toString());
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(key, percent);
            }
        }, null));
    }
}
