package com.fenlezo.ejadah;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenlezo.ejadah.api.ApiService;
import com.fenlezo.ejadah.di.modules.APIServiceHolder;
import com.fenlezo.ejadah.di.modules.NetworkModule;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.utils.AppPreferences;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.backend.Backend;

/**
 * Runs the app as it is joined (the manifest's EjadahApplication and its Dagger graph) against the backend
 * stand-in on localhost:8089, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * A new Backend replaces this field in each test's startBackend, so no account, order or token
     * survives from one test to the next.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = Backend.start(8089);
    }

    /**
     * A new app has no snackbar queued. Material's SnackbarManager is one per process and keeps an earlier test's
     * snackbar as current (its timeout never comes), so a new one would wait behind it, held only weakly, and be lost
     * if the garbage collector ran meanwhile.
     */
    @Before
    public void forgetEarlierSnackbars() throws ReflectiveOperationException {
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        // The field is private and static, hence setAccessible and the null receiver passed to
        // set.
        manager.set(null, null);
    }

    @After
    public void stopBackend() throws IOException {
        backend.close();
    }

    /** The app's ApiService built as NetworkModule builds it, for arranging what a test starts from. */
    protected static ApiService api() {
        NetworkModule module = new NetworkModule(RuntimeEnvironment.getApplication());
        APIServiceHolder holder = module.apiServiceHolder();
        // The same holder goes to both the OkHttp client and the service, as NetworkModule pairs
        // them. Each call builds a new client and cache.
        return module.provideApiService(module.provideRetrofit(module.provideOkHttpClient(
                module.provideLoggingInterceptor(), module.provideOkHttpCache(), holder)), holder);
    }

    /** Books a one-time home cleaning (price 101, 2 hours, cash) on the unit days ahead at 10:00 (not a Sunday); returns the order number. */
    protected static int book(User user, CustomerUnit unit, int days) {
        LocalDate day = LocalDate.now().plusDays(days);
        // Worked example: if now plus days falls on a Sunday, the order moves to the Monday, one
        // day later. One step is enough, since Monday is never Sunday.
        if (day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.plusDays(1);
        }
        // LocalDate prints as yyyy-MM-dd, so the session reads as that date followed by 10:00.
        String sessions = "[{\"DateTimeFromString\":\"" + day + " 10:00\",\"EmployeeId\":\"EMP-101\"}]";
        return api().serviceOrderCreate(user.getAccessToken(), text("0"), text("101"), text("1"),
                text("" + unit.getCustomerUnitId()), text("120"), text("6"), text("126"), text("0"), text("126"),
                text("COD"), text(""), text("false"), text("Home Cleaning"), text("1"), text("1"), text("1"), text("1"),
                text("false"), text("1"), text("2 Cleaners"), text("2"), text("West"), text(sessions),
                Collections.emptyList(), text("126"), text("" + user.getCustomer().getCustomerID()), text("1"), text("0"))
                .blockingFirst().getServiceOrderNo();
    }

    protected static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Registers a customer on the backend and stores the logged-in user as the app does after its log-in. */
    protected static User signedInUser(String email, String password) {
        ApiService api = api();
        api.signUp(text("Sara Ali"), text(email), text("0501234567"), text("1"), text(password), text(password),
                null, text("APP")).blockingFirst();
        // The log-in sends "push-1" as its push token. Tests that check the token the app itself
        // sends compare it against this value.
        User user = api.getUser(email, password, "push-1", "Pixel", "Android 15").blockingFirst();
        // Activities started after this find the user in preferences and behave as logged in.
        AppPreferences.INSTANCE.saveUser(user);
        return user;
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        // idle() then runs whatever those steps posted to the main looper.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background calls and the main looper run until condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // This polls about every 20 ms, so it makes up to roughly 500 checks. The main looper is
        // idled before each check, and the sleep gives background threads time to deliver.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** The activity the given one started next, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the activity has started another one, and returns its intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // A one-element array is used because the lambda can capture only effectively final
        // locals. getNextStartedActivity removes the intent it returns, so the intent is kept here
        // and not asked for a second time.
        waitUntil(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** True when a visible text of the activity's window (a snackbar's too) contains text. */
    protected static boolean shows(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    private static boolean contains(View view, String text) {
        // GONE or INVISIBLE hides the whole subtree. Only the activity's own window is searched,
        // so text inside a dialog is not found.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
