/*
 * The app's start on its host: brings up the backend stand-in on this machine, lets Robolectric start the
 * manifest's launcher activity with the real EjadahApplication, follows each screen the app opens by itself,
 * saves a PNG of each in target/screens and prints its visible texts.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.fenlezo.ejadah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import standin.backend.Backend;

/**
 * NATIVE graphics mode makes root.draw paint real pixels, so the PNGs show the rendered screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started first so the app's launch-time calls reach port 8089; the finally block closes
        // it even if a screen throws.
        Backend backend = Backend.start(8089);
        try {
            // Resolved from the manifest's launcher entry; if there is no launcher activity the
            // intent is null and the loop never runs.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // At most five screens: the launcher first, then each screen the previous one started,
            // until a screen starts none.
            for (int screens = 0; intent != null && screens < 5; screens++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Runs main-looper tasks due within ten seconds of clock time, so work posted with
                // a delay, like a timed move to the next screen, runs before the capture.
                ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
                show(activity);
                // Robolectric records started activities rather than launching them; the next
                // recorded one becomes the following round's screen.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            backend.close();
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by the activity's simple name, so a screen reached twice overwrites its earlier
        // PNG.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint in brackets, so an empty field hinted Email prints
            // [Email]; empty text with no hint prints nothing.
            if (text.length() > 0 || hint != null) {
                System.out.println("   " + (text.length() > 0 ? text : "[" + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
