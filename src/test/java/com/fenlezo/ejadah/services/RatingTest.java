/*
 * Covers RatingActivity. It rates a booked order, requires a comment with the unhappy face, rates
 * the app from the menu, and keeps the screen open when the post fails. rate starts the screen
 * with the order number as a string extra and waits until the faces carry their tags. The test
 * reads the tags as feedback type ids 1, 2 and 3 for the happy, normal and sad faces. A rating is
 * known to be stored when a notification about it appears in the user's notification list, which
 * notifications() fetches through api().
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.Notification;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.menu.MenuActivity;
import com.fenlezo.ejadah.ui.rating.RatingActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RatingTest extends ServicesTestCase {

    /** The rating screen as the service status screen opens it for an order, once its faces have their types. */
    private static RatingActivity rate(int order) {
        // The order number goes in as a String, under an extra keyed "RatingActivity".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RatingActivity.class).putExtra("RatingActivity", "" + order);
        RatingActivity activity = start(RatingActivity.class, intent);
        // Polls until the sad face has a tag, meaning the feedback types have been applied to the
        // faces.
        waitUntil(() -> face(activity, R.id.imgRatingSad).getTag() != null);
        return activity;
    }

    private static ImageView face(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private List<String> notifications() {
        List<String> texts = new java.util.ArrayList<>();
        // Fetches the user's notifications with null as the second argument and keeps only their
        // descriptions.
        for (Notification note : api().getUserNotifications(user.getAccessToken(), null).blockingFirst()) {
            texts.add(note.getDescription());
        }
        return texts;
    }

    /** The faces take the stand-in's feedback types, a neutral rating with a comment is stored on the order. */
    @Test
    public void rateAnOrder() {
        CustomerUnit unit = customerWithUnit(1);
        // book gives the new order's number, used both to open the screen and to match the
        // notification.
        int order = book(user, unit, 14);
        RatingActivity activity = rate(order);
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(face(activity, R.id.imgRatingHappy).getTag(),
                face(activity, R.id.imgRatingNormal).getTag(), face(activity, R.id.imgRatingSad).getTag()));

        face(activity, R.id.imgRatingNormal).performClick();
        ((EditText) activity.findViewById(R.id.edRatingComment)).setText("On time, one corner missed");
        activity.findViewById(R.id.btnRatingSubmit).performClick();
        waitUntil(() -> dialogMessage().startsWith("Thank you for your feedback"));
        clickDialogOk();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The backend records the feedback as a notification naming the order.
        assertTrue(notifications().contains("We received your feedback on order " + order + "."));
    }

    /** An unhappy rating is sent only with a comment. */
    @Test
    public void anUnhappyRatingNeedsAComment() {
        CustomerUnit unit = customerWithUnit(1);
        int order = book(user, unit, 14);
        RatingActivity activity = rate(order);
        face(activity, R.id.imgRatingSad).performClick();
        activity.findViewById(R.id.btnRatingSubmit).performClick();
        idle();
        EditText comment = activity.findViewById(R.id.edRatingComment);
        // String.valueOf turns a missing error into the text "null", so the check fails by
        // comparison instead of with a NullPointerException.
        assertEquals("Please leave a comment!", String.valueOf(comment.getError()));
        comment.setText("The team came late");
        activity.findViewById(R.id.btnRatingSubmit).performClick();
        waitUntil(() -> dialogMessage().startsWith("Thank you for your feedback"));
        // Exactly one feedback notification shows that the first submit, made without a comment,
        // sent nothing.
        assertEquals(1, notifications().stream().filter(text -> text.contains("feedback")).count());
    }

    /** From the menu the rating is on the app, with no order: it is taken and the screen closes. */
    @Test
    public void rateTheAppFromTheMenu() {
        user = signedInUser("sara@example.com", "secret12");
        MenuActivity menu = start(MenuActivity.class);
        menu.findViewById(R.id.txtMenuProvideFeedBack).performClick();
        // The menu item launches the rating screen, and the test starts it from the captured
        // intent, so it carries no order.
        RatingActivity activity = start(RatingActivity.class, waitForStarted(menu));
        waitUntil(() -> face(activity, R.id.imgRatingHappy).getTag() != null);
        // Submitted without choosing a face or writing a comment, the rating is still accepted.
        activity.findViewById(R.id.btnRatingSubmit).performClick();
        waitUntil(() -> dialogMessage().startsWith("Thank you for your feedback"));
        clickDialogOk();
        assertTrue(activity.isFinishing());
    }

    /** When the server cannot be reached the screen says so and stays open with the comment kept. */
    @Test
    public void aFailedPostSaysSo() throws java.io.IOException {
        CustomerUnit unit = customerWithUnit(1);
        RatingActivity activity = rate(book(user, unit, 14));
        ((EditText) activity.findViewById(R.id.edRatingComment)).setText("Great team");
        // Closing the backend makes the submit fail to connect.
        backend.close();
        activity.findViewById(R.id.btnRatingSubmit).performClick();
        waitUntil(() -> shows(activity, "Can not connect to the server"));
        // The comment typed before the failure is still in the field.
        assertEquals("Great team", ((EditText) activity.findViewById(R.id.edRatingComment)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
