/*
 * Checks the contact screen as a signed-in user, who gets the loaded contact details, a pre-filled
 * email and a form cleared after sending, and as a guest, who meets the form's local field checks.
 */
package com.fenlezo.ejadah.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.fenlezo.ejadah.R;
import com.fenlezo.ejadah.ui.contact.ContactUsActivity;
import org.junit.Test;

/** Contact us (the activity; the fragment is in TabsTest). */
public class ContactUsTest extends MainAreaTestCase {

    @Test
    public void contactUsShowsDetailsAndSendsFeedback() {
        signedInUser("sara@example.com", "secret1");
        ContactUsActivity contact = start(ContactUsActivity.class);
        waitUntil(() -> shows(contact, "Office 12, Business Bay, Dubai"));
        assertTrue(shows(contact, "+971 50 000 0000") && shows(contact, "https://www.example.com"));
        // The email field is pre-filled from the signed-in user's profile.
        assertEquals("sara@example.com", field(contact, R.id.edContactUsEmail));

        set(contact, R.id.edContactUsSubject, "Invoice");
        set(contact, R.id.edContactUsMessage, "Please send my invoice.");
        view(contact, R.id.btnContactUsSend).performClick();
        waitUntil(() -> shows(contact, "Thank you, your message was sent."));
        // A sent message clears the subject field.
        assertEquals("", field(contact, R.id.edContactUsSubject));
    }

    @Test
    public void feedbackFormChecksItsFields() {
        // No user is signed in, so every field, name and email included, is filled by hand.
        ContactUsActivity contact = start(ContactUsActivity.class);
        set(contact, R.id.edContactUsName, "Guest");
        set(contact, R.id.edContactUsEmail, "guest@example.com");
        set(contact, R.id.edContactUsPhone, "0501112222");
        set(contact, R.id.edContactUsSubject, "Hello");
        // The message field is still empty, so the required-fields check must fire.
        view(contact, R.id.btnContactUsSend).performClick();
        // These checks are local, so draining the main looper is enough before reading the text.
        idle();
        assertTrue(shows(contact, "Please fill in every field."));

        set(contact, R.id.edContactUsMessage, "Hi");
        set(contact, R.id.edContactUsEmail, "guest-at-example");
        // With every field filled, the malformed email is the only check left to fail.
        view(contact, R.id.btnContactUsSend).performClick();
        idle();
        assertTrue(shows(contact, "Please enter a valid email address."));
    }


}
