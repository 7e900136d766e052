package com.fenlezo.ejadah.services;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.models.Area;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.User;
import java.util.List;

/** What the services tests share: a signed-in customer with a unit, and finding views by their text. */
abstract class ServicesTestCase extends AppTestCase {
    protected User user;

    /** Signs a customer in and adds a unit of the given size (unitTypeId of the stand-in's data) in Al Barsha. */
    protected CustomerUnit customerWithUnit(int unitTypeId) {
        user = signedInUser("sara@example.com", "secret12");
        // Uses the first Dubai area; an empty list fails here with an IndexOutOfBoundsException.
        Area area = api().getAreas("Dubai").blockingFirst().get(0);
        api().addCustomerUnit(user.getAccessToken(), user.getCustomer().getCustomerID(), "Home", "Villa 12, Street 4",
                area.getAreaID(), unitTypeId, "25.1", "55.2").blockingFirst();
        List<CustomerUnit> units = api().getCustomerUnits(user.getAccessToken()).blockingFirst();
        // Takes the last unit as the one just added, so this relies on the list keeping the order
        // units were added in.
        return units.get(units.size() - 1);
    }

    /** The visible view showing exactly text, or null. */
    protected static TextView withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not searched
        // even if they are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact, case-sensitive match counts. The search is depth-first, so the first
        // match in child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view holding the text's view that has the id (a row's card, say). */
    protected static View around(Activity activity, String text, int id) {
        waitUntil(() -> withText(activity, text) != null);
        View view = withText(activity, text);
        // If no ancestor has the id, the walk reaches the root of the view tree and fails on the
        // cast or on null.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The text of the latest dialog's message (an AppCompat or a platform dialog), or "". */
    protected static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so the message of an earlier dialog is not returned.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Clicks the latest dialog's positive button. */
    protected static void clickDialogOk() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The AppCompat and platform AlertDialog share no type that has getButton, so each is cast
        // on its own.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    /** Waits for the text to show in a list, then clicks its row. */
    protected static void clickRow(Activity activity, String text) {
        waitUntil(() -> withText(activity, text) != null);
        View view = withText(activity, text);
        // Climbs to the RecyclerView's direct child, the row's item view, so the click goes to the
        // row and not to the text inside it.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the work the click posted run before the test checks the result.
        idle();
    }

    /** Waits for the text to show, then clicks its view. */
    protected static void click(Activity activity, String text) {
        waitUntil(() -> withText(activity, text) != null);
        withText(activity, text).performClick();
        idle();
    }
}
