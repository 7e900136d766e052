package com.fenlezo.ejadah.services;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.models.CustomerUnit;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/** What the order tests share: orders placed on the stand-in as the booking screen places them, and an order's row. */
abstract class OrdersTestCase extends ServicesTestCase {
    /** Stand-in data: AC maintenance's annual contract, which covers free call-outs. */
    protected static final int AC_CONTRACT = 203, AC_MAINTENANCE = 2, CONTRACT = 2;

    /** An annual contract with no visits planned yet; returns its number. */
    protected int contract(CustomerUnit unit, int priceId, int serviceId, String payment) {
        // A contract has no sessions yet, so none are passed, and it is marked annual.
        return order(unit, priceId, CONTRACT, serviceId, payment, "", "true");
    }

    /** One visit at 10:00 on a working day a week ahead; returns the order's number. */
    protected int oneVisit(CustomerUnit unit, int priceId, int serviceTypeId, int serviceId, String payment) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 7);
        if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Locale.US keeps the digits ASCII in any default locale; the result looks like
        // "yyyy-MM-dd 10:00".
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 10:00";
        // The only session is sent as a one-item JSON array with its start time.
        return order(unit, priceId, serviceTypeId, serviceId, payment, "[{\"DateTimeFromString\":\"" + start + "\"}]", "false");
    }

    private int order(CustomerUnit unit, int priceId, int serviceTypeId, int serviceId, String payment, String sessions, String annual) {
        // All amounts are 0: these orders only give the tests something to list or build on, not
        // prices to check.
        return api().serviceOrderCreate(user.getAccessToken(), text("0"), text("" + priceId), text("1"), text("" + unit.getCustomerUnitId()),
                text("0"), text("0"), text("0"), text("0"), text("0"), text(payment), text(""), text(annual), text(""),
                text("" + unit.getUnitTypeID()), text("1"), text("" + serviceTypeId), text("" + serviceId), text("false"), text("1"),
                text(""), text("1"), text(unit.getZone()), text(sessions), Collections.emptyList(), text("0"),
                text("" + user.getCustomer().getCustomerID()), text("1"), text("")).blockingFirst().getServiceOrderNo();
    }

    /** The list row of the order with this number, once shown. */
    protected static View row(Activity activity, int orderNo) {
        waitUntil(() -> withText(activity, "Order No. " + orderNo) != null);
        View view = withText(activity, "Order No. " + orderNo);
        // Walks up from the order-number text to the view that sits directly in the RecyclerView,
        // which is the whole row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
