/*
 * Signs in a user, starts MainActivity, then puts each of two fragments into its content frame in
 * turn and checks that each one builds a view.
 */
package com.fenlezo.ejadah.start;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.main.MainActivity;
import com.fenlezo.ejadah.ui.quickpay.QuickPayFragment;
import com.fenlezo.ejadah.ui.rating.RatingFragment;
import org.junit.Test;

/** The screens no other test opens: RatingFragment and QuickPayFragment (registered with Dagger; nothing shows them). */
public class EveryScreenOpensTest extends AppTestCase {

    @Test
    public void fragmentsOpenInMainActivityWithTheirGraph() {
        signedInUser("sara@example.com", "secret1");
        MainActivity host = start(MainActivity.class);
        for (Fragment fragment : new Fragment[] {new RatingFragment(), new QuickPayFragment()}) {
            // commitNow runs the replace at once rather than queueing it, so the fragment's view
            // exists before the check; each replace removes the fragment shown before.
            host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
            idle();
            // The view is null when onCreateView gave none or the fragment never reached its view
            // stage.
            assertNotNull(fragment.getView());
        }
    }
}
