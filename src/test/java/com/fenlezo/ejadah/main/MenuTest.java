/*
 * Checks that the menu's entries start the right screens both in MenuActivity and in MenuFragment
 * hosted inside MainActivity, through one shared checkEntries routine, and that a guest sees no
 * feedback entry. Internal entries are checked by target class, the social links by action and
 * URL.
 */
package com.fenlezo.ejadah.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.contact.ContactUsActivity;
import com.fenlezo.ejadah.ui.main.MainActivity;
import com.fenlezo.ejadah.ui.menu.MenuActivity;
import com.fenlezo.ejadah.ui.menu.MenuFragment;
import com.fenlezo.ejadah.ui.rating.RatingActivity;
import com.fenlezo.ejadah.ui.terms.TermsAndConditionsActivity;
import org.junit.Test;

/** The menu, as an activity and as a fragment. */
public class MenuTest extends MainAreaTestCase {

    @Test
    public void menuActivityEntriesOpenTheirScreens() {
        signedInUser("sara@example.com", "secret1");
        MenuActivity menu = start(MenuActivity.class);
        checkEntries(menu, menu);
    }

    @Test
    public void menuFragmentEntriesOpenTheirScreens() {
        signedInUser("sara@example.com", "secret1");
        MainActivity main = start(MainActivity.class);
        // A fresh fragment replaces whatever MainActivity shows in its content frame.
        MenuFragment menu = new MenuFragment();
        // commitNow attaches the fragment synchronously, so its views can be found through the
        // host activity right after.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, menu).commitNow();
        idle();
        // Fragment views live in the host's window, so the same activity serves both for finding
        // views and for reading started intents.
        checkEntries(main, main);
    }

    @Test
    public void guestsGetNoFeedbackEntry() {
        // No signedInUser call, so the menu opens as a guest.
        MenuActivity menu = start(MenuActivity.class);
        assertEquals(View.GONE, view(menu, R.id.txtMenuProvideFeedBack).getVisibility());
    }

    /**
     * screen is where views are looked up and host is the activity whose started intents are read;
     * both callers pass one activity for both.
     */
    private static void checkEntries(Activity screen, Activity host) {
        assertEquals(View.VISIBLE, view(screen, R.id.txtMenuProvideFeedBack).getVisibility());
        view(screen, R.id.txtMenuProvideFeedBack).performClick();
        // Each click's intent is consumed before the next click, so every assertion checks the
        // intent of the entry just tapped.
        assertEquals(RatingActivity.class.getName(), waitForStarted(host).getComponent().getClassName());
        view(screen, R.id.txtMenuContactUs).performClick();
        assertEquals(ContactUsActivity.class.getName(), waitForStarted(host).getComponent().getClassName());
        // The contact icon and the contact text are separate views that must lead to the same
        // screen.
        view(screen, R.id.imgMenuContactUs).performClick();
        assertEquals(ContactUsActivity.class.getName(), waitForStarted(host).getComponent().getClassName());

        view(screen, R.id.textSignUpPrivacyPolicy).performClick();
        Intent policy = waitForStarted(host);
        assertEquals(TermsAndConditionsActivity.class.getName(), policy.getComponent().getClassName());
        // The privacy policy entry reuses the terms screen, told apart by this boolean extra,
        // which must be true.
        assertTrue(policy.getBooleanExtra("PrivacyPolicyUrl", false));

        // The social icons start implicit VIEW intents, so they are checked by action and URL
        // instead of by class.
        view(screen, R.id.imgMenuFacebook).performClick();
        Intent facebook = waitForStarted(host);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/examplepage", facebook.getDataString());
        view(screen, R.id.imgMenuInstagram).performClick();
        Intent instagram = waitForStarted(host);
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("https://www.instagram.com/examplepage/", instagram.getDataString());
    }
}
