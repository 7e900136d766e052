/*
 * Covers the promotions list and booking with a promotion. The list first shows residential
 * promotions and shows commercial ones once the commercial button is tapped. Tapping Select starts
 * ServiceCategoryActivity with the chosen promotion's id in the PromotionId extra. The main
 * screen's promotions card leads to the same booking flow.
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.main.MainActivity;
import com.fenlezo.ejadah.ui.promotions.PromotionsActivity;
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity;
import org.junit.Test;

public class PromotionsTest extends ServicesTestCase {

    /** The running residential promotions, then the commercial ones; selecting one books with it. */
    @Test
    public void browsePromotionsAndBookOne() {
        // A signed-in customer with one unit is in place before either screen starts.
        customerWithUnit(1);
        PromotionsActivity activity = start(PromotionsActivity.class);
        // The list loads asynchronously, so its first title is awaited before the other checks.
        waitUntil(() -> withText(activity, "Spring Clean") != null);
        // The discount shows as a decimal number followed by a percent sign.
        assertNotNull(withText(activity, "10.0 %"));
        assertNotNull(withText(activity, "10% off home cleaning and pest control for homes."));
        // A commercial promotion is absent from the residential list.
        assertNull(withText(activity, "Winter Check"));

        activity.findViewById(R.id.rbPromotionsCommercial).performClick();
        // Switching types reloads the list, so the commercial title is awaited again.
        waitUntil(() -> withText(activity, "Cool Office") != null);
        assertNull(withText(activity, "Spring Clean"));
        assertNotNull(withText(activity, "15.0 %"));
        assertNotNull(withText(activity, "Expires on June 30th"));
        // With only the commercial list shown, the Select tapped belongs to a commercial
        // promotion, which sends id 2.
        click(activity, "Select");
        Intent booking = waitForStarted(activity);
        assertEquals(ServiceCategoryActivity.class.getName(), booking.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the check.
        assertEquals(2, booking.getIntExtra("PromotionId", 0));
    }

    /** The promotions tab of the main screen books with the selected promotion too. */
    @Test
    public void thePromotionsTabBooksWithThePromotion() {
        customerWithUnit(1);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.cVMainPromotions).performClick();
        // idle lets the promotions tab load before Select is tapped.
        idle();
        click(main, "Select");
        Intent booking = waitForStarted(main);
        assertEquals(ServiceCategoryActivity.class.getName(), booking.getComponent().getClassName());
        // From the main screen the Select tapped sends promotion id 1.
        assertEquals(1, booking.getIntExtra("PromotionId", 0));
    }
}
