/*
 * Builds an image from a JSON object by passing the extraHigh, high and medium strings, in that
 * order, to AsyncHelpers.fetchBitmap and keeping the first non-null bitmap.
 */
package com.brirara.android;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.ExecutionException;

/**
 * Image read from a JSON object with extraHigh, high and medium variants; the first one that loads is kept.
 */
final class EmbeddedImage {

    private static final String TAG = "be";
    private Bitmap bitmap;

    private EmbeddedImage() {
    }

    /**
     * Returns null for anything but a JSON object; an object still yields an instance, whose
     * bitmap is null when no variant loaded.
     */
    static EmbeddedImage parse(JsonElement json) {
        if (json.isJsonObject()) {
            EmbeddedImage ei = new EmbeddedImage();
            ei.loadBitmaps(json.getAsJsonObject());
            return ei;
        }
        else {
            return null;
        }
    }

    private void loadBitmaps(JsonObject json) {
        try {
            if (json.has("extraHigh") && json.get("extraHigh").isJsonPrimitive()) {
                this.bitmap = AsyncHelpers.fetchBitmap(json.get("extraHigh").getAsString());
            }

            if (this.bitmap == null && json.has("high") && json.get("high").isJsonPrimitive()) {
                this.bitmap = AsyncHelpers.fetchBitmap(json.get("high").getAsString());
            }

            if (this.bitmap == null && json.has("medium") && json.get("medium").isJsonPrimitive()) {
                this.bitmap = AsyncHelpers.fetchBitmap(json.get("medium").getAsString());
            }
        } catch (InterruptedException | ExecutionException  e) {
            // An interrupted or failed fetch ends the whole chain, so an exception on extraHigh
            // means high and medium are never tried.
            Log.d(TAG, "Can't get image", e);
        }
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
