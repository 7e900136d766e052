/*
 * Opens the service catalogue for a customer with one unit and checks the unit-class tabs, the
 * categories under a tab and the services under a category. Every step waits with waitUntil for
 * text to become visible, since tabs, categories and services load asynchronously. A category is
 * opened by clicking the card that wraps its label. The second test switches to the other tab and
 * compares the services listed there.
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.servicecatalogue.ServiceCatalogueActivity;
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;

public class ServiceCatalogueTest extends ServicesTestCase {

    /** The categories of the first unit class, a category opened on its services, one ordered. */
    @Test
    public void browseTheCatalogueAndOrderAService() {
        customerWithUnit(1);
        ServiceCatalogueActivity activity = start(ServiceCatalogueActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabServiceCatalogueUnitTypes);
        // Waits for both tabs and a category's text before reading the first tab's label, which
        // would otherwise be read too early.
        waitUntil(() -> tabs.getTabCount() == 2 && withText(activity, "Maintenance") != null);
        assertEquals("Residential", tabs.getTabAt(0).getText().toString());

        // around climbs from the "Cleaning" label up to its enclosing cVServiceCatalogue card, the
        // view that handles the click.
        around(activity, "Cleaning", R.id.cVServiceCatalogue).performClick();
        idle();
        waitUntil(() -> withText(activity, "Home Cleaning") != null && withText(activity, "Pest Control") != null);
        click(activity, "Order");
        // waitForStarted returns the intent of the activity started by the Order click.
        assertEquals(ServiceCategoryActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
    }

    /** Another unit class shows its own categories and services: pest control is for homes only. */
    @Test
    public void servicesFollowTheUnitClass() {
        customerWithUnit(1);
        ServiceCatalogueActivity activity = start(ServiceCatalogueActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabServiceCatalogueUnitTypes);
        waitUntil(() -> tabs.getTabCount() == 2 && withText(activity, "Cleaning") != null);
        around(activity, "Cleaning", R.id.cVServiceCatalogue).performClick();
        waitUntil(() -> withText(activity, "Pest Control") != null);

        // Selecting the second tab reloads the categories, so "Cleaning" is waited for and opened
        // again under the new unit class.
        tabs.getTabAt(1).select();
        waitUntil(() -> withText(activity, "Cleaning") != null);
        around(activity, "Cleaning", R.id.cVServiceCatalogue).performClick();
        waitUntil(() -> withText(activity, "Home Cleaning") != null);
        // withText returns null when no visible view shows the text, so this checks that "Pest
        // Control" is missing here.
        assertNull(withText(activity, "Pest Control"));
    }
}
