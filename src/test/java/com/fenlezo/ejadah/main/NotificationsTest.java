/*
 * Checks the notifications tab: the unread badge counts what a booking created, opening the tab
 * marks all read on screen and on the backend, a long-press deletes one after confirmation, and
 * with nothing to show the empty text appears.
 */
package com.fenlezo.ejadah.main;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.User;
import com.fenlezo.ejadah.ui.main.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The notifications tab. */
public class NotificationsTest extends MainAreaTestCase {

    @Test
    public void notificationsTabListsMarksReadAndDeletes() {
        User user = signedInUser("sara@example.com", "secret1");
        book(user, unit(user, "My Villa"), 7); // order received + order confirmed
        int id = user.getCustomer().getCustomerID();

        MainActivity main = start(MainActivity.class);
        TextView badge = view(main, R.id.txtMainNotificationNumber);
        // Two unread notifications must show the badge with the count 2.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));

        view(main, R.id.cVMainNotification).performClick();
        idle();
        RecyclerView list = view(main, R.id.rcVNotification);
        // Opening the tab marks everything read, so the badge hides once both rows are loaded.
        waitUntil(() -> count(list) == 2 && badge.getVisibility() == View.GONE);
        // The backend's unread counter must agree with the hidden badge.
        assertEquals(0, (int) api().getUnreadNotificationCounter(user.getAccessToken(), id).blockingFirst());
        // Lays out the list so its rows exist before their text is searched.
        row(main, list, 0);
        assertEquals(true, shows(main, "Order confirmed") && shows(main, "Order received"));

        // Row 0 is the confirmation, since the one left after deleting it is the received notice.
        row(main, list, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the deletion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shows(main, "This notification deleted successfully"));
        // The row leaves the list and the backend alike.
        assertEquals(1, count(list));
        assertEquals(1, api().getUserNotifications(user.getAccessToken(), id).blockingFirst().size());
        assertEquals("Order received", api().getUserNotifications(user.getAccessToken(), id).blockingFirst().get(0).getTitle());
    }

    @Test
    public void noNotificationsShowsTheEmptyText() {
        signedInUser("sara@example.com", "secret1");
        MainActivity main = start(MainActivity.class);
        view(main, R.id.cVMainNotification).performClick();
        idle();
        // With no notifications the empty text shows and the badge stays hidden.
        waitUntil(() -> view(main, R.id.txtNotificationNoItems).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(main, R.id.txtMainNotificationNumber).getVisibility());
    }
}
