/*
 * Covers free call-outs under a contract. A unit and an AC maintenance contract are created, the
 * contract's row is tapped on the status screen, and FreeCallOutActivity is started with the
 * intent the status screen launched. The screen thus gets the same extras it gets in the app.
 * orders() lists the unit's orders from the backend, which shows whether a call-out order was
 * created.
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.OrdersStatus;
import com.fenlezo.ejadah.ui.free_call_out.FreeCallOutActivity;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity;
import java.util.List;
import org.junit.Test;

public class FreeCallOutTest extends OrdersTestCase {
    /**
     * Set by openFromStatus and read by orders().
     */
    private CustomerUnit unit;
    /**
     * The contract's order number, set by openFromStatus. The call-out's number is derived from
     * it.
     */
    private int contract;

    /** A paid AC maintenance contract, its call-out screen opened from its row on the status screen. */
    private FreeCallOutActivity openFromStatus() {
        unit = customerWithUnit(1);
        contract = contract(unit, AC_CONTRACT, AC_MAINTENANCE, "COD");
        ServiceStatusActivity status = start(ServiceStatusActivity.class);
        // row waits until the contract's row is shown before its call-out button is tapped.
        row(status, contract).findViewById(R.id.btnServiceFreeCallOut).performClick();
        // waitForStarted returns the intent the status screen launched, and that intent starts the
        // call-out screen here.
        FreeCallOutActivity activity = start(FreeCallOutActivity.class, waitForStarted(status));
        assertEquals("Service order Number: " + contract, ((TextView) activity.findViewById(R.id.tv_service_order_number)).getText().toString());
        return activity;
    }

    private List<OrdersStatus> orders() {
        return api().getOrdersStatus(user.getAccessToken(), unit.getCustomerUnitId()).blockingFirst();
    }

    /** A service the contract covers is picked, with a note; the call-out order is created under the contract. */
    @Test
    public void requestAFreeCallOutUnderAContract() {
        FreeCallOutActivity activity = openFromStatus();
        activity.findViewById(R.id.edFreeCallOutSelectService).performClick();
        clickRow(activity, "Plumbing Repair");
        assertEquals("Plumbing Repair", ((TextView) activity.findViewById(R.id.edFreeCallOutSelectService)).getText().toString());
        ((TextView) activity.findViewById(R.id.edNotes)).setText("Kitchen sink leaks");
        activity.findViewById(R.id.btnFreeCallOutSubmit).performClick();

        // No other order is created between the two, so the call-out is expected to take the next
        // number, for example contract 57 giving call-out 58.
        int callOut = contract + 1;
        waitUntil(() -> dialogMessage().equals("Service Order #" + callOut + " Has been created successfully"));
        clickDialogOk();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // This relies on the backend listing the new call-out before the contract.
        OrdersStatus created = orders().get(0);
        assertEquals(callOut, created.getServiceOrderNo());
        assertEquals("Plumbing Repair", created.getService());
        assertEquals("Free Call-out", created.getServiceType());
    }

    /** Without a picked service the screen's own message shows and nothing is sent. */
    @Test
    public void aServiceMustBePicked() {
        FreeCallOutActivity activity = openFromStatus();
        activity.findViewById(R.id.btnFreeCallOutSubmit).performClick();
        idle();
        // Tapping submit with no service picked shows the screen's own message.
        assertEquals("Please select service", dialogMessage());
        clickDialogOk();
        // Only the contract remains, so no call-out order was sent.
        assertEquals(1, orders().size());
    }
}
