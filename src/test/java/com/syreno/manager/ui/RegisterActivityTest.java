package com.syreno.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.syreno.manager.R;
import com.syreno.manager.StubSupport;
import com.syreno.manager.repository.AuthRepository;
import com.syreno.manager.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends StubSupport {
    private RegisterActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void register(String name, String email, String password, String referral) {
        ((TextView) activity.findViewById(R.id.nameInput)).setText(name);
        ((TextView) activity.findViewById(R.id.registerEmailInput)).setText(email);
        ((TextView) activity.findViewById(R.id.registerPasswordInput)).setText(password);
        ((TextView) activity.findViewById(R.id.referralInput)).setText(referral);
        activity.findViewById(R.id.registerButton).performClick();
    }

    private void assertRefused(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.registerLoading).getVisibility());
        assertTrue(activity.findViewById(R.id.registerButton).isEnabled());
    }

    @Test
    public void invalidInputGivesItsToastAndSendsNothing() {
        register(" ", "riley@example.com", "longenough1", "");
        assertRefused("Enter your name");
        register("Riley", "riley@", "longenough1", "");
        assertRefused("Enter a valid email");
        register("Riley", "riley@example.com", "short", "");
        assertRefused("Password must be at least 8 characters");
        assertNull(new SessionManager(activity).getToken());
    }

    @Test
    public void validInputCreatesTheAccountAndOpensTheDashboard() {
        register("Riley Park", "riley@example.com", "longenough1", "FRIEND10");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Account created", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        SessionManager session = new SessionManager(activity);
        assertNotNull(session.getToken());
        assertEquals("Riley Park", session.getUserName());
        assertTrue(new AuthRepository(activity).login("riley@example.com", "longenough1"));
    }
}
