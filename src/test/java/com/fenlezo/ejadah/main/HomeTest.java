/*
 * Checks the home tab of MainActivity against backend data. In the first test a booked appointment
 * appears as the carousel's only card, and tapping it opens the reschedule screen with the
 * appointment's details in its extras. In the second test, units shown on the arc filter the
 * carousel, and "All" brings every card back. The helpers from MainAreaTestCase (book, unit, view,
 * count, row, layout) build the data and reach the views.
 */
package com.fenlezo.ejadah.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.ActiveAppointments;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.main.MainActivity;
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentActivity;
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity;
import org.junit.Test;

/** The home tab. */
public class HomeTest extends MainAreaTestCase {

    @Test
    public void homeShowsActiveAppointmentsAndReschedulesFromTheCard() {
        User user = signedInUser("sara@example.com", "secret1");
        int order = book(user, unit(user, "My Villa"), 7);
        // The appointment is read from the API, so its id can be compared with the one the card
        // passes on.
        ActiveAppointments booked = api().getActiveAppointments(user.getAccessToken()).blockingFirst().get(0);

        MainActivity main = start(MainActivity.class);
        RecyclerView carousel = view(main, R.id.viewPagerServices);
        waitUntil(() -> count(carousel) == 1);
        View card = row(main, carousel, 0);
        assertTrue(shows(main, "Home Cleaning") && shows(main, "My Villa"));
        // no photo: the initials stand on the picture, the full name beside it
        assertEquals("S A ", ((TextView) view(main, R.id.txtMainProfilePic)).getText().toString());
        assertEquals("Sara Ali", ((TextView) view(main, R.id.txtMainProfileName)).getText().toString());

        card.performClick();
        Intent reschedule = waitForStarted(main);
        assertEquals(RescheduleAppointmentActivity.class.getName(), reschedule.getComponent().getClassName());
        // The extras must carry the booked order number and appointment id, along with skills "2
        // Cleaners", zone "West" and a two-hour duration.
        assertEquals(order, reschedule.getIntExtra(RescheduleAppointmentActivity.SERVICE_ORDER_NUMBER_EXTRA, 0));
        assertEquals(booked.getAppointmentId(), reschedule.getIntExtra(RescheduleAppointmentActivity.SERVICE_APPOINTMENT_NUMBER_EXTRA, 0));
        assertEquals("2 Cleaners", reschedule.getStringExtra(RescheduleAppointmentActivity.SERVICE_APPOINTMENT_SKILLS_EXTRA));
        assertEquals("West", reschedule.getStringExtra(RescheduleAppointmentActivity.SERVICE_APPOINTMENT_ZONE_EXTRA));
        assertEquals(2f, reschedule.getFloatExtra(RescheduleAppointmentActivity.SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA, 0), 0.001);

        view(main, R.id.cVSubHomeServiceCatalogue).performClick();
        assertEquals(ServiceCatalogueActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void unitsOnTheArcFilterTheCarousel() {
        User user = signedInUser("sara@example.com", "secret1");
        book(user, unit(user, "My Villa"), 7);
        unit(user, "My Office");

        MainActivity main = start(MainActivity.class);
        RecyclerView carousel = view(main, R.id.viewPagerServices);
        RecyclerView arc = view(main, R.id.rcVArcServices);
        // The arc holds three entries, "All" plus the two units; the carousel holds one card
        // because only the villa is booked.
        waitUntil(() -> count(arc) == 3 && count(carousel) == 1);
        // the fragment loads again in onResume: let those answers land before tapping
        long settled = System.currentTimeMillis() + 1000;
        // Waits one wall-clock second so the reloads started in onResume settle before the taps.
        waitUntil(() -> System.currentTimeMillis() > settled);

        // the tap filters at once (the scroll that follows re-selects the unit that settles in the centre)
        unitOnArc(main, arc, "My Office").performClick();
        assertEquals(0, count(carousel));
        assertEquals(View.VISIBLE, view(main, R.id.txtHomeNoServiceAvailable).getVisibility());

        unitOnArc(main, arc, "My Villa").performClick();
        assertEquals(1, count(carousel));
        assertEquals(View.GONE, view(main, R.id.txtHomeNoServiceAvailable).getVisibility());

        unitOnArc(main, arc, "All").performClick();
        assertEquals(1, count(carousel));
    }

    private static View unitOnArc(MainActivity main, RecyclerView arc, String name) {
        // Lays the screen out first so the arc has child views. The search covers only children
        // that exist, and the names seen go into the failure message.
        layout(main);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < arc.getChildCount(); i++) {
            TextView unit = arc.getChildAt(i).findViewById(R.id.txtHomeServicesArcItem);
            seen.append(unit.getText()).append(';');
            if (unit.getText().toString().equals(name)) {
                return arc.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not on the arc: " + seen);
    }
}
