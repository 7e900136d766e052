/*
 * Drives the reschedule screen under Robolectric against the backend reached through api().
 * openOnTheDay adds a unit, books a two-hour pest control visit at 10:00 on a weekday a week
 * ahead, and opens the screen with that appointment's extras. It then picks the day and waits for
 * the slot list to fill. Tests read slot rows through slot, which forces a layout pass so rows off
 * screen exist, then click them, submit, and check dialogs, the activity's result and the stored
 * times read back through appointment. The day field is shared: openOnTheDay moves it forward, so
 * it must run exactly once per test, before day is formatted.
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.ActiveAppointments;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.ui.rescheduleappointment.RescheduleAppointmentActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RescheduleAppointmentTest extends ServicesTestCase {
    /**
     * Set by openOnTheDay; pestControlAt reads its id, so pestControlAt can only be called after
     * openOnTheDay.
     */
    private CustomerUnit unit;
    /** A weekday a week ahead. */
    private final Calendar day = Calendar.getInstance();

    /** A pest control visit of two hours on the day at the hour, ordered in cash, so it is confirmed at once. */
    private void pestControlAt(String hour) {
        // Locale.US keeps the digits ASCII whatever the device locale is. With " 10:00" the result
        // reads "<yyyy-MM-dd> 10:00" and goes into the JSON array as DateTimeFromString.
        String visit = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " " + hour;
        // blockingFirst holds the test until the order exists, so the appointment lookup that
        // follows can see it; the positional text(...) values are passed as they stand.
        api().serviceOrderCreate(user.getAccessToken(), text("0"), text("401"), text("1"), text("" + unit.getCustomerUnitId()),
                text("250"), text("12.5"), text("262.5"), text("0"), text("262.5"), text("COD"), text(""), text("false"),
                text("Pest Control"), text("1"), text("1"), text("1"), text("4"), text("false"), text("1"), text("Pest Technician"),
                text("2"), text("West"), text("[{\"DateTimeFromString\":\"" + visit + "\"}]"), Collections.emptyList(),
                text("262.5"), text("" + user.getCustomer().getCustomerID()), text("2"), text("")).blockingFirst();
    }

    private ActiveAppointments appointment() {
        // Takes the first active appointment; the later assertions expect this to be the 10:00
        // visit booked in openOnTheDay.
        return api().getActiveAppointments(user.getAccessToken()).blockingFirst().get(0);
    }

    /** The screen as the home tab opens it for the appointment, with the day picked and its slots shown. */
    private RescheduleAppointmentActivity openOnTheDay() {
        unit = customerWithUnit(1);
        // Adds 7 days, or 8 when today is Sunday, so the day is never a Sunday: a Wednesday lands
        // on the next Wednesday, and a Sunday lands on the Monday eight days later.
        day.add(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 8 : 7);
        pestControlAt("10:00");
        ActiveAppointments appointment = appointment();
        // The extras copy the booked appointment's order number, appointment id, skills and zone;
        // the 2f hour duration matches the two-hour visit, so a chosen slot spans two hours.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RescheduleAppointmentActivity.class)
                .putExtra(RescheduleAppointmentActivity.SERVICE_ORDER_NUMBER_EXTRA, appointment.getServiceOrderNo())
                .putExtra(RescheduleAppointmentActivity.SERVICE_APPOINTMENT_NUMBER_EXTRA, appointment.getAppointmentId())
                .putExtra(RescheduleAppointmentActivity.SERVICE_APPOINTMENT_SKILLS_EXTRA, appointment.getTeamSkillset())
                .putExtra(RescheduleAppointmentActivity.SERVICE_APPOINTMENT_ZONE_EXTRA, appointment.getZone())
                .putExtra(RescheduleAppointmentActivity.SERVICE_APPOINTMENT_HOUR_DURATION_EXTRA, 2f);
        RescheduleAppointmentActivity activity = start(RescheduleAppointmentActivity.class, intent);
        // Must come after start, because the picker opens from a card on the started screen.
        pickDay(activity, day);
        RecyclerView slots = activity.findViewById(R.id.rvTimeSlots);
        // Slots load asynchronously, so this waits for both an adapter and at least one bound row.
        waitUntil(() -> slots.getAdapter() != null && slots.getChildCount() > 0);
        return activity;
    }

    /** Sets the day through the material date picker's own listener (its calendar cannot be clicked under Robolectric). */
    private static void pickDay(RescheduleAppointmentActivity activity, Calendar day) {
        // Clicking the date card shows the picker; idle lets the fragment transaction run so the
        // dialog can be found.
        activity.findViewById(R.id.cVServiceCategoryDate).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        // Passes the Calendar fields unchanged, including the zero-based month, to the screen's
        // own listener, as a tap on the calendar would.
        picker.getOnDateSetListener().onDateSet(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Calling the listener does not close the dialog, so it is dismissed explicitly; the
        // closing idle lets the screen load the new day's slots.
        picker.dismiss();
        idle();
    }

    /** The row of the day's slot at position (09:00 is 0, each row half an hour), scrolled into the short list. */
    private static View slot(Activity activity, int position) {
        RecyclerView slots = activity.findViewById(R.id.rvTimeSlots);
        // scrollToPosition only requests a scroll. The measure and layout at the current size run
        // the pass that binds the row; without them findViewHolderForAdapterPosition returns null
        // for rows off screen.
        slots.scrollToPosition(position);
        slots.measure(View.MeasureSpec.makeMeasureSpec(slots.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(slots.getHeight(), View.MeasureSpec.EXACTLY));
        slots.layout(slots.getLeft(), slots.getTop(), slots.getRight(), slots.getBottom());
        idle();
        return slots.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void submit(Activity activity) {
        activity.findViewById(R.id.btnRescheduleSubmit).performClick();
        idle();
    }

    /** The day's slots show the appointment's own two hours as taken; the visit moves to 12:00. */
    @Test
    public void rescheduleAnAppointment() {
        RescheduleAppointmentActivity activity = openOnTheDay();
        // The screen's header shows the order number passed in SERVICE_ORDER_NUMBER_EXTRA.
        assertTrue(shows(activity, "Service order No.: " + appointment().getServiceOrderNo()));
        // Position 2 is 10:00 (09:00 plus 2 × 30 minutes), the start of the appointment's own
        // visit.
        View ten = slot(activity, 2);
        assertEquals(View.VISIBLE, ten.findViewById(R.id.clServiceCategoryNotAvailableTimeSlot).getVisibility());
        assertEquals("10:00 AM - 12:00 PM", ((TextView) ten.findViewById(R.id.tvServiceCategoryTimeSlotUnavailable)).getText().toString());
        assertEquals("Not available", ((TextView) ten.findViewById(R.id.tvServiceCategoryHint)).getText().toString());

        // Position 6 is 12:00 (09:00 plus 6 × 30 minutes). With the 2-hour duration the visit
        // becomes 12:00–14:00, as checked at the end.
        slot(activity, 6).performClick();
        idle();
        submit(activity);
        // Submitting calls the backend asynchronously, so this waits for the success dialog
        // instead of reading it right away.
        waitUntil(() -> dialogMessage().equals("Your appointment rescheduled successfully"));
        clickDialogOk();
        // Pressing OK on the success dialog sets RESULT_OK and finishes the screen, so the caller
        // can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        // Times come back as "yyyy-MM-ddTHH:mm:ss" on the original day; only the hours move.
        assertEquals(date + "T12:00:00", appointment().getAppointmentStartTime());
        assertEquals(date + "T14:00:00", appointment().getAppointmentEndTime());
    }

    /** A Sunday, no slot chosen, a visit running into a taken slot, a slot the team was given meanwhile: the visit stays put. */
    @Test
    public void onlyAFreeSlotIsTaken() {
        RescheduleAppointmentActivity activity = openOnTheDay();
        Calendar sunday = (Calendar) day.clone();
        // Moves to the first Sunday after day: SUNDAY is 1, so a Wednesday (4) gives 1 − 4 + 7 = 4
        // days. Because day is never a Sunday, the offset is always between 1 and 6.
        sunday.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK) + 7);
        pickDay(activity, sunday);
        // Picking a Sunday shows the unavailable dialog at once; this text has no final full stop,
        // unlike the slot messages below.
        assertEquals("This time slot is not available, please choose another appointment date/time", dialogMessage());
        clickDialogOk();
        // No slot has been chosen yet, so submitting only shows the selection prompt and sends
        // nothing.
        submit(activity);
        assertEquals("Please select session date/time to reschedule your appointment", dialogMessage());
        clickDialogOk();

        // Position 0 is 09:00; clicking it brings up the unavailable dialog ending in a full stop.
        slot(activity, 0).performClick();
        idle();
        assertEquals("This time slot is not available, please choose another appointment date/time.", dialogMessage());
        clickDialogOk();

        slot(activity, 6).performClick();
        idle();
        // Books a second visit at 12:00 after slot 6 was chosen, so the list on screen is stale
        // and the backend has to refuse the submit.
        pestControlAt("12:00");
        submit(activity);
        // The refusal is found as visible text anywhere on screen rather than through
        // dialogMessage.
        waitUntil(() -> shows(activity, "This time slot is not available, please choose another appointment date/time."));
        assertFalse(activity.isFinishing());
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        // The visit keeps its 10:00 start on the original day.
        assertEquals(date + "T10:00:00", appointment().getAppointmentStartTime());
    }
}
