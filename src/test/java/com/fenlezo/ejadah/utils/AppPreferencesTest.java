package com.fenlezo.ejadah.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlezo.ejadah.models.Customer;
import com.fenlezo.ejadah.models.User;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPreferencesTest {
    private final AppPreferences preferences = AppPreferences.INSTANCE;

    @Before
    public void setUp() {
        preferences.init(RuntimeEnvironment.getApplication());
        Customer customer = new Customer(7, "Sara Ali", "sara@example.com", "0501234567", null, null, 1, "", "APP", null);
        preferences.saveUser(new User("access-1", "refresh-1", customer, new ArrayList<>(), true, null));
        preferences.savePushToken("push-1");
    }

    @Test
    public void savedUserReadsBackThroughPropertyForms() {
        assertEquals("access-1", preferences.user().getAccessToken());
        assertEquals("sara@example.com", preferences.getUser().getCustomer().getEmail());
        assertEquals("push-1", preferences.pushToken());
        assertFalse(preferences.rememberMe());
        assertNull(preferences.loyaltyPoints());
    }

    @Test
    public void clearAllDataKeepsEmailAndRefreshTokenOnlyWithRememberMe() {
        preferences.saveRememberMe(true);
        preferences.clearAllData();
        assertNull(preferences.user());
        assertNull(preferences.pushToken());
        assertTrue(preferences.rememberMe());
        assertEquals("sara@example.com", preferences.userEmail());
        assertEquals("refresh-1", preferences.refreshToken());

        setUp();
        preferences.saveRememberMe(false);
        preferences.clearAllData();
        assertNull(preferences.user());
        assertNull(preferences.userEmail());
        assertNull(preferences.refreshToken());
    }
}
