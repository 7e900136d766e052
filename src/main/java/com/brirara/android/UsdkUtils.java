package com.brirara.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared helpers of the SDK: its Gson, its preferences and facts about the host app.
 */
final class UsdkUtils {

    private static final Gson gson = new Gson();

    private UsdkUtils() {
    }

    /**
     * A plain Gson with no adapters registered, so the message deserializers can use it without
     * calling themselves again.
     */
    static Gson getGson() {
        return gson;
    }

    static SharedPreferences getPreferences(Context context) {
        // Every SDK class uses this one file name, private to the app. Renaming it loses the
        // stored app id and counters.
        return context.getSharedPreferences("com.brirara.android.usdk", Context.MODE_PRIVATE);
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * True when the host app's process is the one the user sees.
     */
    static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // Android may return null here, and that is taken as background.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message extension that carries the compressed behavioural metrics to the ACS.
     */
    static ThreeDsMessageField buildBioRequest(String metrics) {
        Map<String, Object> data = new HashMap<>();
        data.put("metrics", metrics);
        ThreeDsMessageField extension = new ThreeDsMessageField();
        extension.setName("usdk.behavioral-metrics");
        // The name and the id are the same text.
        extension.setId("usdk.behavioral-metrics");
        // Not critical, so a receiver that does not recognise the extension can ignore it instead
        // of failing with error 202.
        extension.setCriticalityIndicator(Boolean.FALSE);
        extension.setData(data);
        return extension;
    }
}
