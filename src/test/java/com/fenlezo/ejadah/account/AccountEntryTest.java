/*
 * Drives the account entry screens under Robolectric against a local backend, checking which
 * activity each screen starts, what the app's preferences hold and what the backend reports
 * through the app's own API client. Most tests first create an account through the API, so the
 * screens have a known email and password to log in with or collide with. The small helpers set
 * text, click views and read the target class of a started intent. pushTokens reads the backend's
 * private token map by reflection. Server answers arrive asynchronously, so checks on them wait
 * for text or a started intent rather than asserting at once.
 */
package com.fenlezo.ejadah.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.Customer;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.forgotpassword.ForgotPasswordActivity;
import com.fenlezo.ejadah.ui.guest.GuestActivity;
import com.fenlezo.ejadah.ui.login.LogInActivity;
import com.fenlezo.ejadah.ui.main.MainActivity;
import com.fenlezo.ejadah.ui.quickpay.QuickPayActivity;
import com.fenlezo.ejadah.ui.signup.SignUpActivity;
import com.fenlezo.ejadah.ui.welcome.WelcomeActivity;
import com.fenlezo.ejadah.utils.AppPreferences;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Backend;

/** Welcome, log in, guest, sign up, forgot password. */
public class AccountEntryTest extends AppTestCase {
    /**
     * One password serves every account; register passes PASSWORD as both password and
     * confirmation, so tests that log in with EMAIL and PASSWORD match what register created.
     */
    private static final String EMAIL = "sara@example.com", PASSWORD = "secret12";

    private static void register(String email) {
        // Blocks on the first API response, so the account exists before any screen starts; a
        // second call with the same email makes the backend refuse the sign-up screen's request
        // later.
        api().signUp(text("Sara Ali"), text(email), text("0501234567"), text("1"), text(PASSWORD), text(PASSWORD),
                null, text("APP")).blockingFirst();
    }

    /**
     * Sets the text directly with no key events; the cast accepts EditText and any other TextView.
     */
    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the view's click listener synchronously; any network work that
        // listener starts still finishes later.
        activity.findViewById(id).performClick();
    }

    private static String startedClass(Intent intent) {
        // Only explicit intents have a component; an implicit intent such as ACTION_VIEW would
        // throw a NullPointerException here.
        return intent.getComponent().getClassName();
    }

    /** The push tokens the stand-in keeps per access token (it has no public view of them). */
    @SuppressWarnings("unchecked")
    private Map<String, String> pushTokens() {
        try {
            // A renamed or removed pushTokens field raises NoSuchFieldException, which surfaces
            // below as an AssertionError instead of a silent pass.
            Field field = Backend.class.getDeclaredField("pushTokens");
            field.setAccessible(true);
            // Unchecked cast: the map is keyed by access token and holds the push token sent with
            // that log-in.
            return (Map<String, String>) field.get(backend);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void welcomeButtonsOpenLogInGuestAndSignUp() {
        // Each click is followed by its own nextStarted call, so the three assertions see the
        // intents in the order the buttons were pressed.
        WelcomeActivity welcome = start(WelcomeActivity.class);
        click(welcome, R.id.btnWelcomeLogIn);
        assertEquals(LogInActivity.class.getName(), startedClass(nextStarted(welcome)));
        click(welcome, R.id.btnWelcomeGuest);
        assertEquals(GuestActivity.class.getName(), startedClass(nextStarted(welcome)));
        click(welcome, R.id.btnWelcomeSignUp);
        assertEquals(SignUpActivity.class.getName(), startedClass(nextStarted(welcome)));
    }

    @Test
    public void logInStoresTheUserAndOpensMain() {
        register(EMAIL);
        LogInActivity logIn = start(LogInActivity.class);
        type(logIn, R.id.edLogInEmail, EMAIL);
        type(logIn, R.id.edLogInPassword, PASSWORD);
        click(logIn, R.id.btnLogIn);

        // MainActivity is started only after the log-in answer comes back, hence waitForStarted
        // rather than nextStarted.
        assertEquals(MainActivity.class.getName(), startedClass(waitForStarted(logIn)));
        assertEquals(EMAIL, AppPreferences.INSTANCE.getUser().getCustomer().getEmail());
        String accessToken = AppPreferences.INSTANCE.getUser().getAccessToken();
        // Fetching the profile with the saved access token proves the backend accepts that token,
        // not just that preferences hold some value.
        assertEquals(EMAIL, api().getProfileDetails(accessToken).blockingFirst().getEmail());
        // The backend's request handling can write this map, so it is read while holding the
        // backend's lock.
        synchronized (backend) { // the push token went with the log-in
            // The app's stored push token must be the one the backend recorded under the new
            // access token.
            assertEquals(AppPreferences.INSTANCE.getPushToken(), pushTokens().get(accessToken));
        }
    }

    @Test
    public void logInShowsTheScreensChecksAndTheServersRefusal() {
        register(EMAIL);
        LogInActivity logIn = start(LogInActivity.class);
        // With both fields empty the screen must show its own fields error.
        click(logIn, R.id.btnLogIn);
        waitUntil(() -> shows(logIn, logIn.getString(R.string.error_log_in_fields)));

        // An email with no domain must fail the format check even though the password is valid.
        type(logIn, R.id.edLogInEmail, "sara@");
        type(logIn, R.id.edLogInPassword, PASSWORD);
        click(logIn, R.id.btnLogIn);
        waitUntil(() -> shows(logIn, logIn.getString(R.string.error_email_validation)));

        type(logIn, R.id.edLogInEmail, EMAIL);
        // Correct format and a wrong password get past the local checks, so the message shown is
        // the server's refusal.
        type(logIn, R.id.edLogInPassword, "wrong-password");
        click(logIn, R.id.btnLogIn);
        waitUntil(() -> shows(logIn, "Incorrect email or password"));
        // A refused log-in must leave no user in preferences.
        assertEquals(null, AppPreferences.INSTANCE.getUser());
    }

    @Test
    public void rememberedLogInComesBackAndUsesTheRefreshToken() {
        register(EMAIL);
        LogInActivity first = start(LogInActivity.class);
        type(first, R.id.edLogInEmail, EMAIL);
        type(first, R.id.edLogInPassword, PASSWORD);
        ((CheckBox) first.findViewById(R.id.checkBox)).setChecked(true);
        // Checking the box before the click is what makes the email and refresh token survive
        // clearAllData below.
        click(first, R.id.btnLogIn);
        waitForStarted(first);
        // Kept to prove the second log-in gets a different token instead of reusing this one.
        String firstToken = AppPreferences.INSTANCE.getUser().getAccessToken();

        AppPreferences.INSTANCE.clearAllData(); // as log-out does
        LogInActivity next = start(LogInActivity.class);
        // The new screen must restore the remembered email and the checked box from what
        // clearAllData left.
        assertEquals(EMAIL, ((TextView) next.findViewById(R.id.edLogInEmail)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.checkBox)).isChecked());
        // No password is typed, so a successful log-in here can only come from the saved refresh
        // token.
        click(next, R.id.btnLogIn);
        assertEquals(MainActivity.class.getName(), startedClass(waitForStarted(next)));
        // A different access token shows the backend issued a new session from the refresh token.
        assertFalse(firstToken.equals(AppPreferences.INSTANCE.getUser().getAccessToken()));

        // a refresh token the stand-in no longer knows: its refusal shows, no password is tried
        AppPreferences.INSTANCE.clearAllData();
        // Saving only a refresh token is enough for the click to take the remembered path.
        AppPreferences.INSTANCE.saveRefreshToken("used-token");
        LogInActivity stale = start(LogInActivity.class);
        click(stale, R.id.btnLogIn);
        // The backend's refusal of the unknown token is what shows, with no fallback to a password
        // log-in.
        waitUntil(() -> shows(stale, "Your saved log-in has expired"));
    }

    @Test
    public void guestAccessOpensQuickPayAsGuest() {
        LogInActivity logIn = start(LogInActivity.class);
        click(logIn, R.id.guestAccess);
        Intent toGuest = nextStarted(logIn);
        assertEquals(GuestActivity.class.getName(), startedClass(toGuest));

        // Starts GuestActivity with the exact intent the log-in screen built, so any extras it set
        // come along.
        GuestActivity guest = start(GuestActivity.class, toGuest);
        click(guest, R.id.btnGuestQuickPay);
        Intent toQuickPay = nextStarted(guest);
        assertEquals(QuickPayActivity.class.getName(), startedClass(toQuickPay));
        // The default of false makes the assertion fail if the isGuestUser extra is missing.
        assertTrue(toQuickPay.getBooleanExtra("isGuestUser", false));
    }

    @Test
    public void signUpWithTypeAndPhotoCreatesTheAccountAndLogsIn() {
        // Granting storage and camera up front keeps the photo flow from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SignUpActivity signUp = start(SignUpActivity.class);
        click(signUp, R.id.imgSignUpProfile);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Drains the main looper so the dialog button's action has started the camera intent
        // before it is read.
        idle();
        // The negative button of the photo dialog picks the camera, as the IMAGE_CAPTURE action
        // below confirms.
        Intent camera = nextStarted(signUp);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returns an 8x8 bitmap under the data extra, the thumbnail form an image-capture result
        // carries, and idles so the screen handles it.
        shadowOf(signUp).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        idle();

        type(signUp, R.id.edSignUpFullName, "Omar Said");
        type(signUp, R.id.edSignUpEmail, "omar@example.com");
        type(signUp, R.id.edSignUpPhoneNumber, "0507654321");
        type(signUp, R.id.edSignUpPassword, PASSWORD);
        type(signUp, R.id.edSignUpRePassword, PASSWORD);
        // Clicking the type field must make the customer type list visible.
        click(signUp, R.id.edSignUpCustomerType);
        RecyclerView types = signUp.findViewById(R.id.rvSignUpCustomerType);
        assertEquals(View.VISIBLE, types.getVisibility());
        // Creates and binds row 0 by hand instead of laying out the window, then taps it to select
        // the first customer type.
        RecyclerView.ViewHolder commercial = types.getAdapter().createViewHolder(types, 0);
        types.getAdapter().bindViewHolder(commercial, 0);
        commercial.itemView.performClick();
        click(signUp, R.id.btnSignUp);

        assertEquals(MainActivity.class.getName(), startedClass(waitForStarted(signUp)));
        User user = AppPreferences.INSTANCE.getUser();
        Customer stored = api().getProfileDetails(user.getAccessToken()).blockingFirst();
        assertEquals("Omar Said", stored.getFullName());
        assertEquals("0507654321", stored.getPhoneNumber());
        // Tapping row 0 of the type list is stored on the backend as customer type 2.
        assertEquals(2, stored.getCustomerType());
        // A non-empty image URL shows the camera bitmap was uploaded with the sign-up.
        assertFalse(stored.getProfileImageURL().isEmpty());
    }

    @Test
    public void signUpShowsTheScreensCheckAndTheServersRefusal() {
        register(EMAIL);
        SignUpActivity signUp = start(SignUpActivity.class);
        type(signUp, R.id.edSignUpFullName, "Sara Ali");
        type(signUp, R.id.edSignUpEmail, EMAIL);
        // Only name and email are filled, so the screen's own fields check must answer.
        click(signUp, R.id.btnSignUp);
        waitUntil(() -> shows(signUp, signUp.getString(R.string.error_sign_up_fields)));

        type(signUp, R.id.edSignUpPhoneNumber, "0501234567");
        type(signUp, R.id.edSignUpPassword, PASSWORD);
        type(signUp, R.id.edSignUpRePassword, PASSWORD);
        // Customer type is typed as text here instead of picked from the list.
        type(signUp, R.id.edSignUpCustomerType, "Residential");
        click(signUp, R.id.btnSignUp);
        // register already created this email, so the request reaches the backend and its
        // duplicate-email refusal is shown verbatim.
        waitUntil(() -> shows(signUp, "Email '" + EMAIL + "' is already taken."));
    }

    @Test
    public void forgotPasswordReachesTheServerAndShowsItsAnswer() {
        register(EMAIL);
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.edForgotPasswordEmail, EMAIL);
        click(forgot, R.id.btnSubmitForgotPassword);
        // A dialog appearing is the screen's answer to a known email.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's ok view being visible marks the success layout.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.ok);
        assertEquals(View.VISIBLE, message.getVisibility());
    }

    @Test
    public void forgotPasswordChecksTheEmailAndShowsAnUnknownAccount() {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        TextView error = forgot.findViewById(R.id.txtPasswordError);
        // An empty email must show the screen's required-field error.
        click(forgot, R.id.btnSubmitForgotPassword);
        waitUntil(() -> shows(forgot, forgot.getString(R.string.error_forgot_password_field)));

        type(forgot, R.id.edForgotPasswordEmail, "nobody");
        click(forgot, R.id.btnSubmitForgotPassword);
        // Asserted without waiting, so the email format check must set the error text
        // synchronously on click.
        assertEquals("Please enter valid email", error.getText().toString());

        type(forgot, R.id.edForgotPasswordEmail, "nobody@example.com");
        click(forgot, R.id.btnSubmitForgotPassword);
        // An unknown address passes the local checks; the server's refusal is shown in the inline
        // error view.
        waitUntil(() -> error.getVisibility() == View.VISIBLE && error.getText().toString().equals("User account does not exist."));
        // No dialog was shown at all, so the unknown account never took the success path.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
