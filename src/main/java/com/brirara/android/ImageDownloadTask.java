/*
 * Downloads an image on a background thread through HttpClient and decodes the bytes into a
 * Bitmap. Any failure is logged, and the result is null.
 */
package com.brirara.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    final String url;

    Bitmap bitmap;

    ImageDownloadTask(String url) {
        this.url = url;
    }

    @Override protected Bitmap doInBackground(Void... params) {
        return downloadImage(params);
    }

    /**
     * The bitmap field stays null unless the response reports success, so both a failed status and
     * a thrown exception return null. The decoded result is also kept in the field.
     */
    protected Bitmap downloadImage(Void[] params) {
        try {
            HttpClient client = new HttpClient();
            HttpClient.HttpResponse response = client.getUrl(url);
            if (response.success) {
                bitmap = BitmapFactory.decodeByteArray(response.body, 0, response.body.length);
            }
        } catch (Exception e) {
            Log.d(AsyncHelpers.TAG, "Getting image failed: ", e);
        }

        return bitmap;
    }
}
