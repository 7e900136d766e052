/*
 * Stand-in for the EasyImage photo picker (pl.aprilapps:easyimage), which no registry here serves: only the
 * members the app calls. Camera and gallery are asked through the platform's own intents; what they hand back
 * is copied into a file in the app's cache and passed to the callback as a MediaFile.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    static final int REQ_CAMERA = 34961;
    static final int REQ_GALLERY = 34962;

    private final Context context;

    private EasyImage(Context context) {
        this.context = context;
    }

    public void openCameraForImage(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
    }

    public void openGallery(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_GALLERY);
    }

    /** Takes the results of this picker's own requests and ignores every other one. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
            return;
        }
        MediaSource source = requestCode == REQ_CAMERA ? MediaSource.CAMERA_IMAGE : MediaSource.GALLERY;
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCanceled(source);
            return;
        }
        try {
            File file = new File(context.getCacheDir(), "EasyImage_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (source == MediaSource.CAMERA_IMAGE) {
                    // No EXTRA_OUTPUT is sent, so this is only the camera's small thumbnail;
                    // EasyImage has the camera write a full-size file instead.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    Uri uri = data.getData();
                    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            callback.onMediaFilesPicked(new MediaFile[] {new MediaFile(Uri.fromFile(file), file)}, source);
        } catch (Exception e) {
            callback.onImagePickerError(e, source);
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public EasyImage build() {
            return new EasyImage(context);
        }
    }
}
