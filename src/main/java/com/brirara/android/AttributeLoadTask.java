/*
 * Runs on the worker thread started by AttributeFetcher: it builds an AttributeManager, reads the
 * attribute values and then posts one notifier to the main looper.
 */
package com.brirara.android;

import android.os.Looper;

import java.util.List;

class AttributeLoadTask implements Runnable {

    final AttributeFetcher fetcher;

    final AttributeFetcher.AttributeFetchCallback callback;

    AttributeLoadTask(
            AttributeFetcher fetcher,
            AttributeFetcher.AttributeFetchCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        Runnable notifier;
        try {
            AttributeManager manager = new AttributeManager(fetcher.context);

            List<Attribute> attributes = manager.getAttributeValues(fetcher.context);

            notifier = new AttributeFetcher.AttributesNotifier(
                    attributes,
                    callback);
        } catch (Exception e) {
            // Any Exception from construction or reading becomes an onError notification, so the
            // callback hears back in either case.
            notifier = new AttributeFetcher.ExceptionNotifier(
                    e,
                    callback);
        }

        fetcher.createHandler(Looper.getMainLooper())
                .post(notifier);
    }
}
