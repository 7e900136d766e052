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
        Area area = api().getAreas("Dubai").blockingFirst().get(0);
        api().addCustomerUnit(user.getAccessToken(), user.getCustomer().getCustomerID(), "Home", "Villa 12, Street 4",
                area.getAreaID(), unitTypeId, "25.1", "55.2").blockingFirst();
        List<CustomerUnit> units = api().getCustomerUnits(user.getAccessToken()).blockingFirst();
        return units.get(units.size() - 1);
    }

    /** The visible view showing exactly text, or null. */
    protected static TextView withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for the text to show, then clicks its view. */
    protected static void click(Activity activity, String text) {
        waitUntil(() -> withText(activity, text) != null);
        withText(activity, text).performClick();
        idle();
    }
}
