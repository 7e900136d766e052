/*
 * Stand-in for Google Pay's AutoResolveHelper (see PaymentsClient.java): hands the task's outcome to the
 * activity's onActivityResult under the given request code.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

/**
 * Delivers a Google Pay task's outcome straight to the activity's onActivityResult by reflection,
 * with no payment sheet shown, unlike Google Pay, which starts its own activity for the payer.
 */
public class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (!done.isSuccessful()) {
                resultCode = RESULT_ERROR;
                data.putExtra(EXTRA_STATUS, Status.RESULT_INTERNAL_ERROR);
            } else if (done.getResult() == null) {
                resultCode = Activity.RESULT_CANCELED;
            } else {
                resultCode = Activity.RESULT_OK;
                data.putExtra(PaymentData.EXTRA, done.getResult().toJson());
            }
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }
}
