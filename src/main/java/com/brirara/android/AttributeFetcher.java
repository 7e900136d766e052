/*
 * Loads attributes on a new worker thread for each fetchAttributes call and reports the outcome on
 * the main thread. AttributeLoadTask does the work and posts one of the two notifier Runnables
 * through the Handler from createHandler, which then calls onError or onAttributes on the
 * callback.
 */
package com.brirara.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

class AttributeFetcher {

    Context context;

    AttributeFetcher(Context context) {
        this.context = context;
    }

    interface AttributeFetchCallback {
        void onError(Exception e);

        void onAttributes(List<Attribute> attributes);
    }

    /**
     * Not final, so a subclass can supply the Handler used to post results; AttributeLoadTask
     * always passes the main looper.
     */
    protected Handler createHandler(Looper mainLooper) {
        return new Handler(mainLooper);
    }

    void fetchAttributes(AttributeFetchCallback callback) {
        new Thread(new AttributeLoadTask(this, callback)).start();
    }

    static class ExceptionNotifier implements Runnable {
        private final Exception e;
        private final AttributeFetchCallback callback;

        ExceptionNotifier(Exception e, AttributeFetchCallback callback) {
            this.e = e;
            this.callback = callback;
        }

        @Override
        public void run() {
            this.callback.onError(e);
        }
    }

    static class AttributesNotifier implements Runnable {
        private final List<Attribute> attributes;
        private final AttributeFetchCallback callback;

        AttributesNotifier(List<Attribute> attributes, AttributeFetchCallback callback) {
            this.attributes = attributes;
            this.callback = callback;
        }

        @Override
        public void run() {
            this.callback.onAttributes(attributes);
        }
    }
}
