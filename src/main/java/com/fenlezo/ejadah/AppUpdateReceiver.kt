/*
 * Waits eight seconds after the system reports that this app's package was replaced. It then sends
 * a RESTART_REQUIRED broadcast through LocalBroadcastManager so that listeners registered in this
 * process can react.
 */
package com.fenlezo.ejadah

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import io.reactivex.Single

import java.util.concurrent.TimeUnit

class AppUpdateReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                Single.timer(8, TimeUnit.SECONDS)
                    .subscribe({ _ ->
                        Log.e("AppUpdateReceiver","onReceive")
                        // Only receivers registered locally inside this process get this
                        // broadcast; other apps do not.
                        val intent1 = Intent("RESTART_REQUIRED")
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                    }, {})
            }
        }
    }
}
