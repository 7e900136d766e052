/*
 * Stand-in for Firebase's FirebaseInstanceId (see FirebaseApp.java): the instance id and its push token are made
 * on this device and kept in its preferences until deleteInstanceId.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

public class FirebaseInstanceId {
    private final SharedPreferences preferences;

    private FirebaseInstanceId(FirebaseApp app) {
        preferences = app.getApplicationContext().getSharedPreferences("firebase_instance_id", 0);
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance());
    }

    /**
     * The task is already complete when returned, unlike Firebase, which gets the token from its
     * servers and completes later.
     */
    public Task<InstanceIdResult> getInstanceId() {
        if (!preferences.contains("id")) {
            preferences.edit().putString("id", UUID.randomUUID().toString())
                    .putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        final String id = preferences.getString("id", null);
        final String token = preferences.getString("token", null);
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    public void deleteInstanceId() {
        preferences.edit().clear().commit();
    }
}
