/*
 * Exercises account and session flows against the Backend that AppTestCase runs: changing the
 * password, the terms and privacy pages, the policy WebView, log-out, the main screen's startup
 * calls and the package-replaced receiver. Tests sign a user in with signedInUser, start screens
 * with start, and poll with waitUntil while the app's calls reach the backend. Results are checked
 * on screen and also by calling api() directly, so a screen that only looks right does not pass.
 * store reads the backend's private maps by reflection so tests can seed notes and versions or
 * read sent push tokens, holding the backend's lock around each use.
 */
package com.fenlezo.ejadah.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.login.LogInActivity;
import com.fenlezo.ejadah.ui.main.MainActivity;
import com.fenlezo.ejadah.ui.newpassword.NewPasswordActivity;
import com.fenlezo.ejadah.ui.profile.ProfileActivity;
import com.fenlezo.ejadah.ui.splash.SplashActivity;
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity;
import com.fenlezo.ejadah.ui.webview.WebViewActivity;
import com.fenlezo.ejadah.utils.AppPreferences;
import com.google.gson.JsonObject;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import standin.backend.Backend;

/** Change password, terms and privacy policy, log out, the main screen's calls, the update receiver. */
public class AccountSessionTest extends AppTestCase {
    /**
     * PASSWORD and NEW_PASSWORD are eight and nine characters long, so both pass the screen's
     * eight-character minimum.
     */
    private static final String EMAIL = "sara@example.com", PASSWORD = "secret12", NEW_PASSWORD = "changed34";

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static CharSequence error(Activity activity, int id) {
        // Returns null when the field shows no error; callers that call toString on it expect an
        // error to be set.
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** One of the stand-in's private stores (the backend keeps no public view of them). */
    @SuppressWarnings("unchecked")
    private <T> T store(String name) throws Exception {
        // An unknown name throws NoSuchFieldException. The cast to T is unchecked, so a wrong type
        // only fails where the value is used.
        Field field = Backend.class.getDeclaredField(name);
        // The fields are private, so access must be opened before reading them.
        field.setAccessible(true);
        return (T) field.get(backend);
    }

    @Test
    public void changePasswordChangesItAndTheNewOneLogsIn() {
        signedInUser(EMAIL, PASSWORD);
        NewPasswordActivity screen = start(NewPasswordActivity.class);
        type(screen, R.id.edCurrentPassword, PASSWORD);
        type(screen, R.id.edNewPassword, NEW_PASSWORD);
        type(screen, R.id.edNewConfirmPassword, NEW_PASSWORD);
        screen.findViewById(R.id.btnSubmitNewPassword).performClick();
        waitUntil(() -> shows(screen, "Your password has been changed."));
        // Both log-ins go straight to the API: the new password works and the old one is refused,
        // which proves the server changed it.
        assertTrue(api().getUser(EMAIL, NEW_PASSWORD, "push-1", "Pixel", "Android 15").blockingFirst().isSuccess());
        assertFalse(api().getUser(EMAIL, PASSWORD, "push-1", "Pixel", "Android 15").blockingFirst().isSuccess());
    }

    @Test
    public void changePasswordShowsTheScreensChecksAndAWrongCurrentPassword() {
        signedInUser(EMAIL, PASSWORD);
        NewPasswordActivity screen = start(NewPasswordActivity.class);
        View submit = screen.findViewById(R.id.btnSubmitNewPassword);
        type(screen, R.id.edCurrentPassword, PASSWORD);
        type(screen, R.id.edNewPassword, NEW_PASSWORD);
        type(screen, R.id.edNewConfirmPassword, "other5678");
        submit.performClick();
        // The mismatch is caught on the screen before any call is made, and the error goes on the
        // new-password field.
        assertEquals("New Password and Confirm Password do not match!", error(screen, R.id.edNewPassword).toString());

        type(screen, R.id.edNewPassword, "short");
        type(screen, R.id.edNewConfirmPassword, "short");
        submit.performClick();
        // "short" has five characters, below the eight-character minimum.
        assertEquals("Password must be at least 8 characters long!", error(screen, R.id.edNewPassword).toString());

        type(screen, R.id.edCurrentPassword, "not-the-password");
        type(screen, R.id.edNewPassword, NEW_PASSWORD);
        type(screen, R.id.edNewConfirmPassword, NEW_PASSWORD);
        submit.performClick();
        // A wrong current password is only known from the server's answer, which arrives
        // asynchronously. The error then appears on the current-password field, and the old
        // password still logs in.
        waitUntil(() -> error(screen, R.id.edCurrentPassword) != null);
        assertEquals("Old password doesn't match", error(screen, R.id.edCurrentPassword).toString());
        assertTrue(api().getUser(EMAIL, PASSWORD, "push-1", "Pixel", "Android 15").blockingFirst().isSuccess());
    }

    private static String shownPage(Activity activity) {
        ShadowWebView.LoadData page = shadowOf((WebView) activity.findViewById(R.id.termsWebView)).getLastLoadData();
        // An empty string while nothing is loaded lets callers poll with contains() without a null
        // check.
        return page == null ? "" : page.data;
    }

    @Test
    public void termsAndPrivacyPolicyLoadFromTheServerAndShow() {
        signedInUser(EMAIL, PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        TermsAndConditionsActivity terms = start(TermsAndConditionsActivity.class,
                new Intent(app, TermsAndConditionsActivity.class).putExtra("isCommonTerms", true));
        waitUntil(() -> shownPage(terms).contains("By using the app you agree"));

        // as the menu and sign-up open it: the policy carries the call-centre number the server gives
        TermsAndConditionsActivity privacy = start(TermsAndConditionsActivity.class,
                new Intent(app, TermsAndConditionsActivity.class).putExtra("PrivacyPolicyUrl", true));
        waitUntil(() -> shownPage(privacy).contains("800 35 4223"));
        assertTrue(shownPage(privacy).contains("Portal Privacy and Cookies Policy"));
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.footer).getVisibility());
    }

    @Test
    public void webViewLoadsTheServersPolicyPageWithTheUsersToken() {
        User user = signedInUser(EMAIL, PASSWORD);
        // The URL comes from the API first, so the screen gets exactly the URL the assert compares
        // against.
        String url = api().privacyPolicyUrl().blockingFirst();
        WebViewActivity screen = start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("WebViewTitle", "Privacy Policy").putExtra("PrivacyPolicyUrl", url));
        assertTrue(shows(screen, "Privacy Policy"));
        WebView view = screen.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(view);
        assertEquals(url, web.getLastLoadedUrl());
        // The user's access token must travel as the "access_Token" request header.
        assertEquals(user.getAccessToken(), web.getLastAdditionalHttpHeaders().get("access_Token"));
        // Robolectric loads no page, so the client's onPageFinished is called by hand. idle then
        // runs the work it posted before the progress bar is checked.
        web.getWebViewClient().onPageFinished(view, url); // the page's load ends
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.webViewProgressBar).getVisibility());
    }

    /** Log-out still goes through for a user who never had a push token (log-in sends an empty one). */
    @Test
    public void logOutWithoutAPushTokenStillShowsLogIn() {
        signedInUser(EMAIL, PASSWORD);
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.txtLogOut).performClick();
        assertEquals(SplashActivity.class.getName(), waitForStarted(profile).getComponent().getClassName());
    }

    @Test
    public void logOutTellsTheServerClearsPreferencesAndShowsLogIn() {
        User user = signedInUser(EMAIL, PASSWORD);
        // Each preference is seeded so that log-out has every value to clear.
        AppPreferences.INSTANCE.savePushToken("push-1");
        AppPreferences.INSTANCE.saveUserEmail(EMAIL); // left from a log-in with "remember me", since unticked
        AppPreferences.INSTANCE.saveRefreshToken("refresh-1");
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.txtLogOut).performClick();

        Intent next = waitForStarted(profile);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AppPreferences.INSTANCE.getUser());
        assertNull(AppPreferences.INSTANCE.getPushToken());
        assertNull(AppPreferences.INSTANCE.getUserEmail());
        assertNull(AppPreferences.INSTANCE.getRefreshToken());
        // Any RuntimeException from the blocking call counts as the token being refused after
        // log-out.
        try {
            api().getProfileDetails(user.getAccessToken()).blockingFirst();
            fail("the access token still works after log-out");
        } catch (RuntimeException expected) {
            // the stand-in refuses the token it was told to drop
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // A one-element array lets the lambda hand back the intent it found.
        Intent[] after = {null}; // the splash animation ends once its composition has loaded
        waitUntil(() -> {
            // The splash animation advances only on main-looper time, so each poll moves the
            // looper on by one second.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return (after[0] = nextStarted(splash)) != null;
        });
        assertEquals(LogInActivity.class.getName(), after[0].getComponent().getClassName());
    }

    private static boolean updateDialogShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing counts, and only when its message equals the
        // update-available string resource.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message != null && message.getText().toString().equals(
                RuntimeEnvironment.getApplication().getString(R.string.update_avilable_message));
    }

    @Test
    public void mainSendsThePushTokenShowsTheUnreadCountAndChecksTheVersion() throws Exception {
        User user = signedInUser(EMAIL, PASSWORD);
        JsonObject unread = new JsonObject();
        unread.addProperty("isRead", false);
        unread.addProperty("isDeleted", false);
        // Notes are keyed by customer id; the backend's lock is held because it serves the app's
        // calls on other threads.
        Map<Integer, List<JsonObject>> notes = store("notes");
        synchronized (backend) {
            notes.computeIfAbsent(user.getCustomer().getCustomerID(), k -> new ArrayList<>()).add(unread);
        }
        Map<String, String> pushTokens = store("pushTokens");

        MainActivity main = start(MainActivity.class);
        TextView badge = main.findViewById(R.id.txtMainNotificationNumber);
        // The badge must become visible and read "1" for the single unread note seeded above.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
        waitUntil(() -> {
            synchronized (backend) {
                String sent = pushTokens.get(user.getAccessToken());
                // The token the backend holds for this access token must match the one the app
                // saved, and must not be "push-1".
                return sent != null && sent.equals(AppPreferences.INSTANCE.getPushToken()) && !sent.equals("push-1");
            }
        });
        // Idles the main looper for a full second of wall time so a version answer can arrive
        // before the test checks that no dialog appeared.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse("the stand-in's version is the app's", updateDialogShows());

        // a newer version on the server
        JsonObject data = store("data");
        synchronized (backend) {
            // The entry under "2" is raised to 1.0.131, so the next MainActivity start must show
            // the update dialog.
            data.getAsJsonObject("appVersions").addProperty("2", "1.0.131");
        }
        start(MainActivity.class);
        waitUntil(AccountSessionTest::updateDialogShows);
    }

    @Test
    public void packageReplacedAsksForARestartAfterEightSeconds() {
        // The TestScheduler stands in for the computation scheduler, so the receiver's delay moves
        // only when the test advances the clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            Application app = RuntimeEnvironment.getApplication();
            boolean[] restart = {false};
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    restart[0] = true;
                }
            }, new IntentFilter("RESTART_REQUIRED"));
            // setPackage aims the broadcast at this app's own receiver.
            app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
            idle();
            // After seven seconds no restart is asked for; after one more it is, so the delay sits
            // between seven and eight seconds.
            clock.advanceTimeBy(7, TimeUnit.SECONDS);
            idle();
            assertFalse(restart[0]);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            assertTrue(restart[0]);
        } finally {
            // The finally block restores the default handler, so later tests run on the real
            // computation scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }
}
