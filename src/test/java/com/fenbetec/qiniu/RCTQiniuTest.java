/*
 * Exercises the QiniuAPI uploads as JS calls them. token builds an upload token whose last
 * colon-separated part is URL-safe Base64 of a JSON policy holding scope and deadline. stored
 * reads the bytes back from qiniu/bucket/key under the JVM temp directory. Each test checks the
 * resolved hash and key, the stored bytes and the progress events JSCase collected, each as "key
 * fraction".
 */
package com.fenbetec.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alritix.rc.JSCase;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public class RCTQiniuTest extends JSCase {
    /**
     * Seconds since the epoch one year ahead, so tokens built with it are unexpired; subtracting
     * 366 days gives a deadline one day in the past.
     */
    private static final long NEXT_YEAR = System.currentTimeMillis() / 1000 + 365 * 24 * 3600;

    private static String token(String scope, long deadline) {
        String policy = "{\"scope\":\"" + scope + "\",\"deadline\":" + deadline + "}";
        return "ak:sign:" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] stored(String bucket, String key) throws Exception {
        return Files.readAllBytes(new File(System.getProperty("java.io.tmpdir"), "qiniu/" + bucket + "/" + key).toPath());
    }

    @Test
    public void putDataStoresTheBytesUnderTheKey() throws Exception {
        assertEquals("{'hash':'Fqr0xh3cxeii2r7eDztILNmuqUNN','key':'notes\\/hello.txt'}", resolved(
                "QiniuAPI.putData('hello', 'notes/hello.txt', '" + token("chat:notes/hello.txt", NEXT_YEAR) + "')"));
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), stored("chat", "notes/hello.txt"));
        // A small upload reports a single progress event of 1.0 for its key.
        assertEquals("[notes/hello.txt 1.0]", events.toString());
    }

    @Test
    public void putFileOfManyBlocksStoresUnderItsHash() throws Exception {
        byte[] data = new byte[5 * 1024 * 1024];
        for (int i = 0; i < data.length; i++) {
            // Bytes run 0 to 250 and repeat across all 5 MiB.
            data[i] = (byte) (i % 251);
        }
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), data);
        String hash = "llX2_rzqGGyo7GdgLDDXorE6URvp";
        assertEquals("{'hash':'" + hash + "','key':'" + hash + "'}",
                resolved("QiniuAPI.putFile('" + file + "', null, '" + token("chat", NEXT_YEAR) + "')"));
        assertArrayEquals(data, stored("chat", hash));
        // After each 256 KiB: 20 steps of 0.05.
        assertEquals(20, events.size());
        assertEquals(hash + " 0.05", events.get(0));
        assertEquals(hash + " 1.0", events.get(19));
    }

    @Test
    public void refusesBadTokensAndMissingData() throws Exception {
        assertTrue(rejected("QiniuAPI.putData('hello', 'a.txt', '" + token("chat", NEXT_YEAR - 366 * 24 * 3600) + "')")
                .contains("401"));
        // An expired token is expected to reject with 401 and a missing file with 400; neither
        // emits any progress.
        assertTrue(rejected("QiniuAPI.putFile('/no/such/file', 'a.txt', '" + token("chat", NEXT_YEAR) + "')")
                .contains("400"));
        assertTrue(events.isEmpty());
    }
}
