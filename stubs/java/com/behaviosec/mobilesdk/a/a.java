// Stand-in for the BehavioSec mobile SDK (not served by any registry here), written from the one call
// of com.brirara.android (ChallengeController): compresses the timings data for sending.
package com.behaviosec.mobilesdk.a;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public final class a {

    private a() {
    }

    /**
     * GZIP of the UTF-8 text, in Base64 without line breaks.
     */
    public static String a(String data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
