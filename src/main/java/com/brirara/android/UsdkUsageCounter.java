/*
 * Counts SDK events in the SDK's shared preferences. Each event method adds one to the counter of
 * one fixed event name and stores nothing else. A count survives restarts because it lives in the
 * preferences.
 */
package com.brirara.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how the SDK is used, one counter per kind of event in the SDK's preferences:
 * initializations, transactions, challenges and the SCA data sent.
 */
final class UsdkUsageCounter {

    /**
     * The stored key is this prefix plus the event name; for example, onChallengeStarted writes
     * usage_count_challenge_started.
     */
    private static final String COUNTER_PREFIX = "usage_count_";

    /**
     * initialize calls this before it checks its context, so a null context counts nothing.
     */
    private void count(Context context, String event) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = UsdkUtils.getPreferences(context);
        // Reading, adding and writing happen under one class-wide lock. Without it, two threads
        // could both read 3 and both store 4. apply updates the in-memory preferences at once, so
        // the next read under the lock sees the new count.
        synchronized (UsdkUsageCounter.class) {
            // A counter that was never written reads as 0, so the first event stores 1.
            long count = preferences.getLong(COUNTER_PREFIX + event, 0);
            preferences.edit().putLong(COUNTER_PREFIX + event, count + 1).apply();
        }
    }

    void recordUsage(Context context, String locale) {
        count(context, "initialize");
    }

    void onTransactionCreated(Context context, String directoryServerId, String messageVersion, String transactionId) {
        count(context, "transaction_created");
    }

    void onDeviceCookieSent(Context context, String transactionId, String bankId, String acsReferenceNumber) {
        count(context, "device_cookie_sent");
    }

    void onAuthRequestParametersCreated(Context context, String transactionId) {
        count(context, "auth_request_parameters_created");
    }

    void onTransactionClosed(Context context, String transactionId) {
        count(context, "transaction_closed");
    }

    void onChallengeStarted(Context context, String transactionId, String acsReferenceNumber,
                            String acsTransactionId, String threeDsServerTransactionId, String acsUrl) {
        count(context, "challenge_started");
    }

    void countBehavioralMetrics(Context context, String messageId, String bankId, String acsReferenceNumber,
                                String formName) {
        count(context, "behavioral_metrics_sent");
    }

    void countDeviceCookie(Context context, String messageId, String bankId, String acsReferenceNumber) {
        count(context, "device_cookie_received");
    }
}
