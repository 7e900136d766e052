/* Stand-in for Firebase's InstanceIdResult (see FirebaseApp.java). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
