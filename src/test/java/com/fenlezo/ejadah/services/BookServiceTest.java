/*
 * Walks the ServiceCategoryActivity booking wizard step by step through its next button: unit,
 * service, one-time plan with a session count, day and slot, payment method, notes, summary with
 * terms, then proceed. The helpers chain: chooseOneTime covers steps 0 to 2, chooseDayAndTen
 * covers step 3, and orderInCash covers the rest. Results are checked through the amounts on
 * screen and through the API afterwards: loyalty points, order status, appointment start time and
 * the order's notification.
 */
package com.fenlezo.ejadah.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.OrdersStatus;
import com.fenlezo.ejadah.ui.payment_gateway.PaymentGatewayActivity;
import com.fenlezo.ejadah.ui.servicecategory.ServiceCategoryActivity;
import com.fenlezo.ejadah.ui.servicestatus.ServiceStatusActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BookServiceTest extends ServicesTestCase {

    private static String text(ServiceCategoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void next(ServiceCategoryActivity activity) {
        activity.findViewById(R.id.btnServiceCategoryCreate).performClick();
        // idle after each click lets the next step's views and calls settle before the following
        // action.
        idle();
    }

    /** Steps 0-2: the unit, the service, one-time with the sessions picked in the screen's number dialog. */
    private static ServiceCategoryActivity chooseOneTime(String service, int sessions) {
        return chooseOneTime(new Intent(RuntimeEnvironment.getApplication(), ServiceCategoryActivity.class), service, sessions);
    }

    private static ServiceCategoryActivity chooseOneTime(Intent intent, String service, int sessions) {
        ServiceCategoryActivity activity = start(ServiceCategoryActivity.class, intent);
        activity.findViewById(R.id.edServiceCategorySelectUnit).performClick();
        clickRow(activity, "Home");
        next(activity);
        activity.findViewById(R.id.edServiceCategorySelectService).performClick();
        clickRow(activity, service);
        // The price fields fill in asynchronously once a service is picked, so the test waits for
        // them before moving on.
        waitUntil(() -> !text(activity, R.id.txtServiceCategoryExcludingVatValue).isEmpty());
        next(activity);
        activity.findViewById(R.id.rbServiceCategoryAnnualContractNo).performClick();
        // Choosing one-time resets the sessions field to "1 Session" asynchronously; the dialog is
        // opened only after that.
        waitUntil(() -> "1 Session".equals(text(activity, R.id.edServiceCategorySessions)));
        activity.findViewById(R.id.edServiceCategorySessions).performClick();
        // The sessions dialog's picker is found by searching its view tree, then set directly.
        numberPicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setValue(sessions);
        clickDialogOk();
        return activity;
    }

    /**
     * Depth-first search that returns the first NumberPicker in the tree, or null if there is
     * none.
     */
    private static NumberPicker numberPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = numberPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Step 3: a weekday a week ahead, set through the date picker's own listener (the material date picker's
     * calendar cannot be clicked under Robolectric), then the 10:00 slot.
     */
    private static Calendar chooseDayAndTen(ServiceCategoryActivity activity) {
        next(activity);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 7);
        // A date that falls on a Sunday moves on to Monday.
        if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        RecyclerView dates = activity.findViewById(R.id.rcVServiceCategoryBookDateTime);
        dates.getChildAt(0).findViewById(R.id.cVServiceCategoryDate).performClick();
        idle();
        // The activity shows the date picker under the tag "", so that is the tag used to fetch
        // it.
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        picker.getOnDateSetListener().onDateSet(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.dismiss();
        RecyclerView slots = activity.findViewById(R.id.rcVServiceCategoryBookDateTimeSlots);
        // The wait needs more than three slots so that index 3, the fourth slot and the 10:00 one,
        // exists.
        waitUntil(() -> slots.getAdapter() != null && slots.getChildCount() > 3);
        slots.getChildAt(3).performClick();
        idle();
        return day;
    }

    /** A one-time pest control for two sessions, paid in cash, created with the amounts shown. */
    @Test
    public void bookAOneTimeServiceInCash() {
        customerWithUnit(1);
        ServiceCategoryActivity activity = chooseOneTime("Pest Control", 2);
        assertEquals("2 Sessions", text(activity, R.id.edServiceCategorySessions));
        // Two sessions cost AED 500 before VAT; VAT of 25 (5%) brings the total to 525.
        assertEquals("AED 500.0", text(activity, R.id.txtServiceCategoryExcludingVatValue));
        assertEquals("AED 25.0", text(activity, R.id.txtServiceCategoryVatAmountValue));
        assertEquals("AED 525.0", text(activity, R.id.txtServiceCategoryAmountToPay));
        chooseDayAndTen(activity);
        next(activity);
        clickRow(activity, "Cash on delivery");
        next(activity);
        ((TextView) activity.findViewById(R.id.edServiceCategoryOrderNote)).setText("Gate code 1234");
        next(activity);
        assertEquals("AED 525.0", text(activity, R.id.tvSummaryAmount));
        assertEquals("Cash", text(activity, R.id.tvSummaryPaymentMethod));
        activity.findViewById(R.id.checkBoxServiceCategoryTerms).performClick();
        next(activity);
        activity.findViewById(R.id.btnServiceCategoryProceed).performClick();
        waitUntil(() -> dialogMessage().contains("order number"));
        clickDialogOk();
        assertEquals(ServiceStatusActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
        // A cash order of AED 525 earns 525 loyalty points.
        assertEquals("525", api().getLoyaltyPoints(user.getAccessToken()).blockingFirst().getLoyaltyPoints());
    }

    /** Over the cash limit (AED 1000) only the card is offered, and the created order goes to the card payment screen. */
    @Test
    public void overTheCashLimitTheCardPaysTheOrder() {
        CustomerUnit unit = customerWithUnit(1);
        ServiceCategoryActivity activity = chooseOneTime("Pest Control", 4);
        // Four sessions cost 1000 + 50 VAT = AED 1050, over the cash limit.
        assertEquals("AED 1050.0", text(activity, R.id.txtServiceCategoryAmountToPay));
        chooseDayAndTen(activity);
        next(activity);
        activity.findViewById(R.id.edServiceCategoryPaymentMethod).performClick();
        RecyclerView methods = activity.findViewById(R.id.rcVServiceCategoryPaymentMethod);
        waitUntil(() -> methods.getChildCount() > 0);
        // Only one payment method is offered.
        assertEquals(1, methods.getAdapter().getItemCount());
        methods.getChildAt(0).performClick();
        idle();
        next(activity);
        // The first next leaves the payment step and the second passes the empty notes step.
        next(activity);
        assertEquals("Credit card", text(activity, R.id.tvSummaryPaymentMethod));
        activity.findViewById(R.id.checkBoxServiceCategoryTerms).performClick();
        next(activity);
        activity.findViewById(R.id.btnServiceCategoryProceed).performClick();
        Intent card = waitForStarted(activity);
        assertEquals(PaymentGatewayActivity.class.getName(), card.getComponent().getClassName());
        OrdersStatus order = api().getOrdersStatus(user.getAccessToken(), unit.getCustomerUnitId()).blockingFirst().get(0);
        // The order created for card payment waits in the pending-payment state.
        assertTrue(order.isServicePendingPayment());
    }

    /** Usable loyalty points (126, AED 6.30) are taken off the amount to pay; the order redeems them and earns on the rest. */
    @Test
    public void loyaltyPointsLowerTheAmountToPay() {
        CustomerUnit unit = customerWithUnit(1);
        book(user, unit, 14);
        // The earlier booking leaves 126 points.
        assertEquals("126", api().getLoyaltyPoints(user.getAccessToken()).blockingFirst().getLoyaltyPoints());
        ServiceCategoryActivity activity = chooseOneTime("Pest Control", 2);
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rbServiceCategoryAmountToPayYes)).isChecked());
        assertEquals("AED 6.3", text(activity, R.id.txtServiceCategoryLoyaltyPointValue));
        // The 126 points are worth AED 6.30, so 525 − 6.3 = 518.7 to pay.
        assertEquals("AED 518.7", text(activity, R.id.txtServiceCategoryAmountToPay));
        orderInCash(activity);
        // The order redeems all 126 points and earns 518 on the 518.7 paid, leaving 518.
        assertEquals("518", api().getLoyaltyPoints(user.getAccessToken()).blockingFirst().getLoyaltyPoints());
    }

    /** Steps 3 to the end: the 10:00 slot, cash, no note, the terms, the order created; returns the day picked. */
    private static Calendar orderInCash(ServiceCategoryActivity activity) {
        Calendar day = chooseDayAndTen(activity);
        next(activity);
        clickRow(activity, "Cash on delivery");
        next(activity);
        next(activity);
        activity.findViewById(R.id.checkBoxServiceCategoryTerms).performClick();
        next(activity);
        activity.findViewById(R.id.btnServiceCategoryProceed).performClick();
        waitUntil(() -> dialogMessage().contains("order number"));
        return day;
    }

    /** Under an Arabic locale the day picked (for its free slots) and the visit booked still go out in Latin digits. */
    @Test
    public void underAnArabicLocaleTheVisitIsBookedOnTheDayPicked() {
        customerWithUnit(1);
        ServiceCategoryActivity activity = chooseOneTime("Pest Control", 1);
        Locale locale = Locale.getDefault();
        // The default locale is switched only after the earlier steps and is restored in finally,
        // so other tests keep their locale.
        Locale.setDefault(new Locale("ar"));
        Calendar day;
        try {
            day = orderInCash(activity);
        } finally {
            Locale.setDefault(locale);
        }
        // %tF with Locale.US gives the picked day as yyyy-MM-dd in Latin digits, and the
        // appointment must start on that day.
        assertTrue(api().getActiveAppointments(user.getAccessToken()).blockingFirst().get(0).getAppointmentStartTime()
                .startsWith(String.format(Locale.US, "%tF", day)));
    }

    /** Opened from a promotion (10% off pest control), the order is charged the discounted AED 472.50: its cash earns 472 points. */
    @Test
    public void aPromotionDiscountsTheOrder() {
        customerWithUnit(1);
        Intent fromPromotion = new Intent(RuntimeEnvironment.getApplication(), ServiceCategoryActivity.class).putExtra("PromotionId", 1);
        orderInCash(chooseOneTime(fromPromotion, "Pest Control", 2));
        // 10% off 525 is 472.50, and the cash order earns 472 points.
        assertEquals("472", api().getLoyaltyPoints(user.getAccessToken()).blockingFirst().getLoyaltyPoints());
    }

    /** A photo picked from the gallery at the notes step is listed and uploaded with the order. */
    @Test
    public void aPickedPhotoIsUploadedWithTheOrder() {
        customerWithUnit(1);
        // Storage and camera permissions are granted so that tapping the photo icon offers the
        // picker dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ServiceCategoryActivity activity = chooseOneTime("Pest Control", 1);
        chooseDayAndTen(activity);
        next(activity);
        clickRow(activity, "Cash on delivery");
        next(activity);
        activity.findViewById(R.id.imgServiceCategoryOrderNote).performClick();
        waitUntil(() -> dialogMessage().length() > 0);
        clickDialogOk(); // pick from the gallery
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri photo = Uri.parse("content://media/external/images/7");
        // The content resolver serves these bytes for the URI, so the app can read the picked
        // image.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")));
        // The gallery's result is delivered back to the request the activity made.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        RecyclerView files = activity.findViewById(R.id.rcVRegularUploadedItems);
        waitUntil(() -> files.getAdapter().getItemCount() == 1);
        next(activity);
        activity.findViewById(R.id.checkBoxServiceCategoryTerms).performClick();
        next(activity);
        activity.findViewById(R.id.btnServiceCategoryProceed).performClick();
        waitUntil(() -> dialogMessage().contains("order number"));
        // The order's notification reports one attached file, which shows the photo went up with
        // the order.
        assertTrue(api().getUserNotifications(user.getAccessToken(), null).blockingFirst().stream()
                .anyMatch(note -> note.getDescription().endsWith("Pest Control has been received. 1 file(s) attached.")));
    }
}
