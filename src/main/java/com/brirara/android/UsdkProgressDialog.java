/*
 * Non-cancelable, indeterminate progress dialog that can show a logo, from a Bitmap or a drawable
 * resource, on a white frame, and stays up for at least a minimum time. create builds it, and
 * setImage or setImageResId must be called before the first show, because onCreate reads them.
 * show records the time only while the activity's window is on screen. dismiss uses that time to
 * delay the real dismissal until the minimum has passed.
 */
package com.brirara.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

public class UsdkProgressDialog extends ProgressDialog {

    private static final String TAG = UsdkProgressDialog.class.getSimpleName();

    private Bitmap image;

    private Activity activity;

    private int imageResId;

    private long shownAt;

    private long minDurationMillis;

    private UsdkProgressDialog(Activity context, int minDurationSeconds) {
        super(context);

        // Kept in milliseconds so dismiss can compare it with System.currentTimeMillis; a value of
        // zero turns the delay off.
        this.minDurationMillis = TimeUnit.SECONDS.toMillis(minDurationSeconds);
        this.activity = context;
    }

    @SuppressWarnings("all")
    static UsdkProgressDialog create(Activity context, int minDurationSeconds) {
        UsdkProgressDialog progressDialog = new UsdkProgressDialog(context, minDurationSeconds);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        return progressDialog;
    }

    private void applyLogoStyle() {
        findViewById(R.id.content_frame).setBackgroundColor(Color.WHITE);

        ImageView imageView = (ImageView) findViewById(R.id.directory_server_logo);
        imageView.setImageBitmap(image);
    }

    void setImageResId(int resId) {
        this.imageResId = resId;
    }

    @Override
    public void dismiss() {
        // Both show and dismiss are ignored while the activity's window is not shown.
        if (activity.getWindow().getDecorView().getRootView().isShown()) {
            // Example: with a 3 s minimum, shown at t=1000 ms and dismissed at t=2500 ms, 1500 ms
            // remain, so the dismissal is posted 1500 ms later.
            long leftOvertime = shownAt + minDurationMillis - System.currentTimeMillis();
            if (minDurationMillis > 0 && leftOvertime > 0) {
                // Dismissed on the main thread once the remaining time has passed; the calling
                // thread is not blocked.
                new Handler(Looper.getMainLooper()).postDelayed(UsdkProgressDialog.super::dismiss, leftOvertime);
                return;
            }
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.three_ds_progress_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        // A Bitmap set through setImage takes precedence, and the resource id is used only when no
        // Bitmap is set.
        if (image != null) {
            applyLogoStyle();
        }

        if (image == null && imageResId != 0) {
            findViewById(R.id.content_frame).setBackgroundColor(Color.WHITE);

            ImageView imageView = (ImageView) findViewById(R.id.directory_server_logo);
            imageView.setImageResource(imageResId);
        }
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public void show() {
        if (activity.getWindow().getDecorView().getRootView().isShown()) {
            shownAt = System.currentTimeMillis();
            super.show();
        }
    }
}
