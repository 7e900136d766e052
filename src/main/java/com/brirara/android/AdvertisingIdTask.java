package com.brirara.android;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * Reads the advertising id on its own thread. The id or the failure goes into the one-element
 * arrays, then the latch is counted down.
 */
class AdvertisingIdTask implements Runnable {

    final AdvertisingIdProvider.AdvertisingId[] results;
    final Context context;
    final Exception[] exceptions;
    final CountDownLatch latch;

    AdvertisingIdTask(AdvertisingIdProvider.AdvertisingId[] results, Context context, Exception[] exceptions,
                      CountDownLatch latch) {
        this.results = results;
        this.context = context;
        this.exceptions = exceptions;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            // Each run builds a new provider. Any Exception is kept for the waiting thread, but an
            // Error passes the catch.
            results[0] = new AdvertisingIdProvider().getAdvertisingId(context);
        } catch (Exception e) {
            exceptions[0] = e;
        } finally {
            // This is in finally so the waiter is released even on failure. The arrays are written
            // before countDown, so the waiter sees them after await.
            latch.countDown();
        }
    }
}
