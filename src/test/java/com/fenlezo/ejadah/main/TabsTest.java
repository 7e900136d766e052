/*
 * Checks the main screen's calendar and chat tabs and that a CalendarFragment can be put in the
 * content frame.
 */
package com.fenlezo.ejadah.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.calendar.CalendarFragment;
import com.fenlezo.ejadah.ui.chatbot.ChatBotActivity;
import com.fenlezo.ejadah.ui.contact.ContactUsFragment;
import com.fenlezo.ejadah.ui.main.MainActivity;
import org.junit.Test;

/** The calendar tab, CalendarFragment and the chat tab. */
public class TabsTest extends MainAreaTestCase {

    @Test
    public void calendarTabShowsContactUs() {
        signedInUser("sara@example.com", "secret1");
        MainActivity main = start(MainActivity.class);

        view(main, R.id.cVMainCalendar).performClick();
        idle();
        // The calendar tab puts a ContactUsFragment in the content frame.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ContactUsFragment);
        waitUntil(() -> shows(main, "Office 12, Business Bay, Dubai"));
        // The fragment shows the loaded phone number and email.
        assertTrue(shows(main, "+971 4 000 0000") && shows(main, "care@example.com"));
    }

    @Test
    public void calendarFragmentIsInjectedWhereItIsShown() {
        signedInUser("sara@example.com", "secret1");
        MainActivity main = start(MainActivity.class);
        CalendarFragment calendar = new CalendarFragment();
        // commitNow attaches the fragment synchronously, so its text can be checked at once.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, calendar).commitNow();
        assertTrue(shows(main, "Calendar"));
    }

    @Test
    public void chatTabOpensTheChatBot() {
        signedInUser("sara@example.com", "secret1");
        MainActivity main = start(MainActivity.class);
        view(main, R.id.cVMainChat).performClick();
        // The chat tab starts the chat bot activity instead of swapping a fragment.
        Intent chat = waitForStarted(main);
        assertEquals(ChatBotActivity.class.getName(), chat.getComponent().getClassName());

        // Started with the tab's own intent, so any extras it set reach the chat screen.
        ChatBotActivity bot = start(ChatBotActivity.class, chat);
        assertTrue(shows(bot, "Chat"));
    }
}
