/*
 * Creates a contract order, starts the status screen and waits for its row, then has that screen
 * launch the detail screen for the order. The started intent is captured and used to start the
 * detail screen. The test checks the order heading and that the toolbar's navigation button
 * finishes the screen.
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.ui.servicedetail.ServiceDetailActivity;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity;
import org.junit.Test;

public class ServiceDetailTest extends OrdersTestCase {

    /**
     * The status screen opens the detail screen with the order's number in the extra named after it (its only
     * caller, ServiceStatusActivity.showActivity); the screen shows that order and its toolbar leads back.
     */
    @Test
    public void theStatusScreenOpensTheDetailOfAnOrder() {
        CustomerUnit unit = customerWithUnit(1);
        int order = contract(unit, AC_CONTRACT, AC_MAINTENANCE, "COD");
        ServiceStatusActivity status = start(ServiceStatusActivity.class);
        row(status, order);
        // The order number goes in as a string; -1 and "" are passed as they stand.
        status.showActivity(new ServiceDetailActivity(), "" + order, -1, "");
        Intent intent = waitForStarted(status);
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());

        ServiceDetailActivity detail = start(ServiceDetailActivity.class, intent);
        assertEquals("Service order " + order, ((TextView) detail.findViewById(R.id.txtServiceDetailOrderNumber)).getText().toString());
        Toolbar toolbar = detail.findViewById(R.id.serviceDetailToolbar);
        // The toolbar's navigation button has no id, so every ImageButton child is clicked to
        // reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        // Finishing, rather than starting another screen, is what leading back means here.
        assertTrue(detail.isFinishing());
    }
}
