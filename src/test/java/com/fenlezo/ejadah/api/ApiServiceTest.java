package com.fenlezo.ejadah.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.fenlezo.ejadah.di.modules.APIServiceHolder;
import com.fenlezo.ejadah.di.modules.NetworkModule;
import com.fenlezo.ejadah.models.AddUnitResponse;
import com.fenlezo.ejadah.models.Area;
import com.fenlezo.ejadah.models.CustomerCategories;
import com.fenlezo.ejadah.models.CustomerUnit;
import com.fenlezo.ejadah.models.User;
import java.io.IOException;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.backend.Backend;

/** The app's ApiService, built as NetworkModule builds it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {
    private Backend backend;
    private ApiService api;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start(8089);
        NetworkModule module = new NetworkModule(RuntimeEnvironment.getApplication());
        APIServiceHolder holder = module.apiServiceHolder();
        api = module.provideApiService(module.provideRetrofit(module.provideOkHttpClient(
                module.provideLoggingInterceptor(), module.provideOkHttpCache(), holder)), holder);
    }

    @After
    public void tearDown() throws IOException {
        backend.close();
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Test
    public void signUpLogInAndAddAUnit() {
        assertTrue(api.signUp(text("Sara Ali"), text("sara@example.com"), text("0501234567"), text("1"),
                text("secret12"), text("secret12"), null, text("APP")).blockingFirst().isSuccess());

        User refused = api.getUser("sara@example.com", "wrong-password", "push-1", "Pixel", "Android 15").blockingFirst();
        assertFalse(refused.isSuccess());
        assertEquals("Incorrect email or password", refused.getErrors().get(0));

        User user = api.getUser("sara@example.com", "secret12", "push-1", "Pixel", "Android 15").blockingFirst();
        assertTrue(user.isSuccess());
        assertEquals("Sara Ali", user.getCustomer().getFullName());

        Area area = api.getAreas(api.getCities().blockingFirst().get(0).getCity()).blockingFirst().get(0);
        CustomerCategories size = api.getUnitCategories(1).blockingFirst().get(0);
        AddUnitResponse added = api.addCustomerUnit(user.getAccessToken(), user.getCustomer().getCustomerID(), "Home",
                "Villa 12, Street 4", area.getAreaID(), size.getUnitTypeId(), "25.1", "55.2").blockingFirst();
        assertTrue(added.isSuccess());

        List<CustomerUnit> units = api.getCustomerUnits(user.getAccessToken()).blockingFirst();
        assertEquals(1, units.size());
        assertEquals(added.getId(), units.get(0).getCustomerUnitId());
        assertEquals("Home", units.get(0).getUnitFriendlyName());
        assertEquals(area.getZone(), units.get(0).getZone());
        assertEquals(size.getUnitSize(), units.get(0).getUnitSize());
    }
}
