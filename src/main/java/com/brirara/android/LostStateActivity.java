/*
 * Activity base that reports a lost app state. It sends "usdk_lost_state_action" as a local
 * broadcast. If no receiver takes the broadcast, it shows a blocking dialog that finishes the
 * activity when confirmed.
 */
package com.brirara.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class LostStateActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares it. Once it is set, any later report just finishes the
     * activity.
     */
    private static boolean lostState = false;

    void reportLostState(String threeDsServerTransId) {
        if(!lostState) {
            Intent intent = new Intent("usdk_lost_state_action");
            if (threeDsServerTransId != null) {
                intent.putExtra("three_ds_server_trans_id", threeDsServerTransId);
            }

            // sendBroadcast returns false when no receiver is registered for the action. That is
            // the only case in which the dialog is shown.
            if(!LocalBroadcastManager.getInstance(this).sendBroadcast(intent)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.dialog_msg_app_lost_state, threeDsServerTransId));

                builder.setPositiveButton(getString(R.string.btn_back_to_app),
                        new LostStateDialogClickListener(this));

                Dialog dialog = builder.create();
                dialog.setTitle(getString(R.string.dialog_title_app_lost_state));
                dialog.setCanceledOnTouchOutside(false);
                // With both cancel paths off, the back key and outside touches do nothing, so the
                // positive button is the only way out.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                finish();
            }
            lostState = true;
        } else {
            finish();
        }
    }
}
