// Stand-in for the Qiniu SDK's upload manager and the storage service behind it, whose fixed public
// addresses can't be reached here. It checks the upload token as the service does (its secret key is
// the service's own, so the signature is not checked), stores the bytes as
// <java.io.tmpdir>/qiniu/<bucket>/<key>, and answers with the bytes' Qiniu etag, on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public final class UploadManager {
    /** The etag hashes the bytes in blocks of this size. */
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;
    /** Progress is told after each chunk of this size. */
    private static final int CHUNK_SIZE = 256 * 1024;

    public void put(byte[] data, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        upload(data, "no data", key, token, completionHandler, options);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completionHandler,
                    UploadOptions options) {
        byte[] data = null;
        try {
            data = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            // Refused below, as empty data is.
        }
        upload(data, "can't read " + filePath, key, token, completionHandler, options);
    }

    /** Uploads the data, refused with noData where it is null or empty. */
    private void upload(byte[] data, String noData, String key, String token,
                        final UpCompletionHandler completionHandler, UploadOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        // The token is accessKey:encodedSign:encodedPutPolicy.
        String[] parts = token == null ? new String[0] : token.split(":");
        JSONObject policy = null;
        try {
            if (parts.length == 3) {
                policy = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException | JSONException e) {
            // A malformed token, refused below.
        }
        // The scope is "bucket", or "bucket:key" for that key only.
        String scope = policy == null ? "" : policy.optString("scope");
        int colon = scope.indexOf(':');
        String bucket = colon < 0 ? scope : scope.substring(0, colon);
        ResponseInfo refusal = null;
        if (bucket.isEmpty()) {
            refusal = new ResponseInfo(401, "malformed upload token");
        } else if (policy.optLong("deadline") < System.currentTimeMillis() / 1000) {
            refusal = new ResponseInfo(401, "upload token expired");
        } else if (colon >= 0 && !scope.substring(colon + 1).equals(key)) {
            refusal = new ResponseInfo(403, "key " + key + " is not the token's scope " + scope);
        } else if (data == null || data.length == 0) {
            refusal = new ResponseInfo(400, noData);
        }
        if (refusal == null) {
            try {
                String hash = etag(data);
                final String savedKey = key == null ? hash : key;
                File file = new File(System.getProperty("java.io.tmpdir"), "qiniu/" + bucket + "/" + savedKey);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), data);
                final JSONObject body = new JSONObject().put("hash", hash).put("key", savedKey);
                // Null options throw an uncaught NullPointerException here; Qiniu uses its default
                // options instead.
                final UpProgressHandler progressHandler = options.progressHandler;
                for (int sent = 0; sent < data.length; ) {
                    sent = Math.min(sent + CHUNK_SIZE, data.length);
                    final double percent = (double) sent / data.length;
                    main.post(() -> progressHandler.progress(savedKey, percent));
                }
                main.post(() -> completionHandler.complete(savedKey, new ResponseInfo(200, null), body));
                return;
            } catch (IOException | JSONException | NoSuchAlgorithmException e) {
                refusal = new ResponseInfo(500, e.toString());
            }
        }
        final ResponseInfo info = refusal;
        main.post(() -> completionHandler.complete(key, info, null));
    }

    /**
     * Qiniu's etag: up to one block, byte 0x16 then the SHA-1 of the bytes; over one block, byte
     * 0x96 then the SHA-1 of the blocks' SHA-1s; URL-safe base64.
     */
    private static String etag(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] etag = new byte[21];
        byte[] digest;
        if (data.length <= BLOCK_SIZE) {
            etag[0] = 0x16;
            digest = sha1.digest(data);
        } else {
            etag[0] = (byte) 0x96;
            MessageDigest blocks = MessageDigest.getInstance("SHA-1");
            for (int offset = 0; offset < data.length; offset += BLOCK_SIZE) {
                sha1.update(data, offset, Math.min(BLOCK_SIZE, data.length - offset));
                blocks.update(sha1.digest());
            }
            digest = blocks.digest();
        }
        System.arraycopy(digest, 0, etag, 1, digest.length);
        return Base64.getUrlEncoder().encodeToString(etag);
    }
}
