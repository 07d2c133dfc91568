package com.syreno.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.syreno.manager.R;
import com.syreno.manager.StubSupport;
import com.syreno.manager.session.SessionManager;
import com.syreno.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StubSupport {
    private LoginActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private Button signIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.emailInput)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordInput)).setText(password);
        Button button = activity.findViewById(R.id.loginButton);
        button.performClick();
        return button;
    }

    @Test
    public void signsInAndOpensDashboard() {
        Button button = signIn(StubServer.MANAGER_EMAIL, StubServer.MANAGER_PASSWORD);
        assertEquals(activity.getString(R.string.text_login_button_loading), button.getText().toString());

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SessionManager session = new SessionManager(activity);
        assertNotNull(session.getToken());
        assertEquals("Morgan Manager", session.getUserName());
    }

    @Test
    public void wrongPasswordShowsErrorAndSavesNoToken() {
        signIn(StubServer.MANAGER_EMAIL, "wrong-password");

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        assertNull(new SessionManager(activity).getToken());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void malformedEmailAndEmptyPasswordShowFieldErrorsAndSendNothing() {
        Button button = signIn("not-an-email", "");

        assertEquals("Enter a valid email", ((TextInputLayout) activity.findViewById(R.id.emailLayout)).getError());
        assertEquals("Enter your password", ((TextInputLayout) activity.findViewById(R.id.passwordLayout)).getError());
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.login_button), button.getText().toString());
        assertFalse(activity.isFinishing());
    }
}
