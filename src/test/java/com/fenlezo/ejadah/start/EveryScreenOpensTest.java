package com.fenlezo.ejadah.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.fenlezo.ejadah.AppTestCase;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.main.MainActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Every activity and fragment of DaggerAppComponent's maps opens with its presenter injected by the graph. */
public class EveryScreenOpensTest extends AppTestCase {
    private static final String[] ACTIVITIES = {"splash.SplashActivity", "welcome.WelcomeActivity",
            "login.LogInActivity", "forgotpassword.ForgotPasswordActivity", "newpassword.NewPasswordActivity",
            "signup.SignUpActivity", "addunit.AddUnitActivity", "main.MainActivity", "profile.ProfileActivity",
            "editprofile.EditProfileActivity", "servicecatalogue.ServiceCatalogueActivity",
            "contact.ContactUsActivity", "promotions.PromotionsActivity", "servicestatus.ServiceStatusActivity",
            "servicecategory.ServiceCategoryActivity", "servicedetail.ServiceDetailActivity",
            "servicequotation.ServiceQuotationActivity", "terms.TermsAndConditionsActivity", "rating.RatingActivity",
            "rescheduleappointment.RescheduleAppointmentActivity", "free_call_out.FreeCallOutActivity",
            "payment.PaymentActivity", "payment_gateway.PaymentGatewayActivity", "chatbot.ChatBotActivity",
            "manageunits.ManageUnitsActivity", "menu.MenuActivity", "guest.GuestActivity",
            "quickpay.QuickPayActivity", "webview.WebViewActivity"};
    private static final String[] FRAGMENTS = {"home.HomeFragment", "notification.NotificationFragment",
            "calendar.CalendarFragment", "contact.ContactUsFragment", "promotions.PromotionsFragment",
            "rating.RatingFragment", "menu.MenuFragment", "quickpay.QuickPayFragment"};

    private static Class<?> ui(String name) throws ClassNotFoundException {
        return Class.forName("com.fenlezo.ejadah.ui." + name);
    }

    /** The presenter the graph set; SplashActivity alone has none (it injects nothing). */
    private static Object presenter(Object screen) throws Exception {
        if (screen.getClass().getSimpleName().equals("SplashActivity")) return screen;
        Field field = screen.getClass().getDeclaredField("presenter");
        field.setAccessible(true);
        return field.get(screen);
    }

    @Test
    public void everyScreenOpensWithItsPresenter() throws Exception {
        signedInUser("sara@example.com", "secret1");
        List<String> failed = new ArrayList<>();
        for (String name : ACTIVITIES) {
            try {
                Class<? extends Activity> activity = ui(name).asSubclass(Activity.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
                Activity opened = start(activity, intent);
                if (presenter(opened) == null || ((ViewGroup) opened.findViewById(android.R.id.content)).getChildCount() == 0) {
                    failed.add(name);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(name + ": " + e);
            }
        }
        MainActivity host = start(MainActivity.class);
        for (String name : FRAGMENTS) {
            try {
                Fragment fragment = (Fragment) ui(name).getDeclaredConstructor().newInstance();
                host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
                idle();
                if (presenter(fragment) == null || fragment.getView() == null) failed.add(name);
            } catch (Throwable e) {
                e.printStackTrace();
                failed.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
