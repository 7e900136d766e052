/*
 * Gets the advertising ID off the main thread. It tries the Play Services AdvertisingIdClient
 * first when GoogleApiAvailability reports SUCCESS, and otherwise, or when that gives no ID, binds
 * directly to the Play Services identifier service. On that route a ServiceConnection passes the
 * binder to the waiting thread through a one-slot queue, and a small IInterface proxy makes one
 * Parcel transaction with it.
 */
package com.brirara.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

final class AdvertisingIdProvider {

    private static final TagLogger LOG = new TagLogger(AdvertisingIdProvider.class);

    private static final class ServiceWaiter implements ServiceConnection {

        private final LinkedBlockingQueue<IBinder> binderQueue;

        private AtomicBoolean consumed = new AtomicBoolean(false);

        private ServiceWaiter() {
            this.binderQueue = new LinkedBlockingQueue<>(1);
        }

        public IBinder takeBinder() throws InterruptedException {
            if (consumed.compareAndSet(true, true)) {
                throw new IllegalStateException("Binder already consumed");
            }
            // Blocks with no timeout until onServiceConnected delivers the binder, so the waiting
            // thread must not be the main thread that delivers that callback.
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
                LOG.error("Can't put service to queue", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    static final class AdvertisingId {

        private final String id;

        AdvertisingId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private static final class AdvertisingIdService implements IInterface {

        private IBinder binder;

        public AdvertisingIdService(IBinder binder) {
            this.binder = binder;
        }

        /**
         * Writes the interface token and sends one transaction, rethrows any exception the remote
         * side wrote through readException, then reads the ID string, which may be null; both
         * parcels are recycled in finally even when transact throws.
         */
        public String fetchAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }

    private AdvertisingId queryAdvertisingIdFromService(Context context) throws IOException {
        try {
            // The Play Store package must be installed; if it is missing, no bind is attempted and
            // the caller gets an IOException.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch(PackageManager.NameNotFoundException e) {
            throw new IOException("Google Play not found");
        }

        ServiceWaiter serviceWaiter = new ServiceWaiter();

        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");

        intent.setPackage("com.google.android.gms");

        try {
            // BIND_AUTO_CREATE starts the service if needed; a false result skips the query and
            // falls through to the IOException after the finally block.
            boolean bind = context.bindService(intent, serviceWaiter, Context.BIND_AUTO_CREATE);
            if (bind) {
                AdvertisingIdService lib = new AdvertisingIdService(serviceWaiter.takeBinder());
                return new AdvertisingId(lib.fetchAdvertisingId());
            } else {
                LOG.debug("Can't bind to service for getting advertising ID");
            }
        } catch (InterruptedException | RemoteException e) {
            throw new IOException("Problem during connection to Google Play", e);
        } finally {
            context.unbindService(serviceWaiter);
        }

        throw new IOException("Google Play connection failed");
    }

    /**
     * Returns null instead of throwing when Play Services is unavailable or unrepairable or gives
     * no ID, so getAdvertisingId can fall back to the bound service; an IOException from the
     * client still propagates.
     */
    private AdvertisingId queryAdvertisingIdFromPlayServices(Context context) throws IOException {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null && adInfo.getId() != null) {
                return new AdvertisingId(adInfo.getId());
            }
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            LOG.error("Cant get advertising ID wit google API", e);
        }
        return null;
    }

    AdvertisingId getAdvertisingId(Context context) throws IOException {

        // Both routes block on Play Services, and the bound route waits for a callback delivered
        // on the main thread, so a main-thread call is rejected up front.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        AdvertisingId advertisingId = null;

        int isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        if (isAvailable == ConnectionResult.SUCCESS) {
            advertisingId = queryAdvertisingIdFromPlayServices(context);
        }

        // Reached when Play Services is not in SUCCESS state or the client gave no ID;
        // queryAdvertisingIdFromService never returns null, so the method returns an object or
        // throws.
        if (advertisingId == null) {
            advertisingId = queryAdvertisingIdFromService(context);
        }

        return advertisingId;
    }
}
