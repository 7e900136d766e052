package com.brirara.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by authenticate with the request data under "authData": posts the purchase information to
 * the authentication URL with the caller's headers, over TLS, and finishes when the answer is in. A
 * failure goes to the caller's AuthCallback.
 */
public class AuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra comes from authenticate. This activity has no other source of request data.
        AuthRequestData authData = (AuthRequestData) getIntent().getSerializableExtra("authData");
        try {
            // The body is the purchase information parsed again as JSON, so text that is not JSON
            // never reaches the network.
            AsyncHelpers.sendGenericRequest(authData.getAuthUrl(), authData.getHeaders(),
                    new JSONObject(authData.getPurchaseInfo()), true, new AuthResponseCallback());
        } catch (JSONException e) {
            reportError(e);
        }
    }

    void reportError(Exception exception) {
        // The error carries no result. finish follows so the screen never stays up after a
        // failure.
        UsdkThreeDS2ServiceImpl.getAuthCallback().error(null, exception);
        finish();
    }

    class AuthResponseCallback implements AsyncHelpers.ResponseCallback {

        @Override
        public void onSuccess(String responseData, String dataContentType) {
            // The response body and type are not read. Success only ends the activity.
            finish();
        }

        @Override
        public void onTimeout(Exception e) {
            // A timeout and a failure are reported alike, through reportError.
            reportError(e);
        }

        @Override
        public void onFailure(Exception e) {
            reportError(e);
        }
    }
}
