/*
 * Starts the app from the package manager's launch intent and runs the main looper for ten seconds
 * so the first screen can move on. It then checks which activity was started next. When a user is
 * stored, it also checks that HomeFragment is shown in content_frame.
 */
package com.fenlezo.ejadah.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.home.HomeFragment;
import com.fenlezo.ejadah.ui.login.LogInActivity;
import com.fenlezo.ejadah.ui.main.MainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The launcher's SplashActivity routes by the stored user: log-in screen, or main screen on its Home tab. */
public class AppStartTest extends AppTestCase {

    /** Starts the manifest's MAIN/LAUNCHER activity as the host does, lets its animation end, returns the next screen. */
    private static Intent launchAndFollow() throws Exception {
        // The class to start is read from the manifest's launch intent rather than named in the
        // test.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Advances the main looper clock by 10 seconds, so delayed work such as the splash
        // animation runs before the next screen is looked up.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return waitForStarted(splash);
    }

    private static <T extends Activity> T open(Class<T> activity, Intent next) {
        // Checks that the expected class is the one started before launching it.
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return start(activity, next);
    }

    private static void assertHomeTab(MainActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The fragment's toString is the failure message, so a wrong or missing fragment is named
        // in the report.
        assertTrue(String.valueOf(shown), shown instanceof HomeFragment && shown.isVisible());
    }

    @Test
    public void withoutUserGoesToLogIn() throws Exception {
        open(LogInActivity.class, launchAndFollow());
    }

    @Test
    public void storedUserGoesToMain() throws Exception {
        // The user is stored before launch, so the first screen finds it and routes to
        // MainActivity.
        signedInUser("sara@example.com", "secret1");
        assertHomeTab(open(MainActivity.class, launchAndFollow()));
    }
}
