/*
 * Tests ForgotPasswordActivity's two steps against the stub. It first sends a reset code to a
 * valid email, then resets with that code and a new password. A wrong code leaves the screen open;
 * the right one finishes it, and the new password replaces the old one for login. A separate test
 * checks that every field error shows at once and no request starts.
 */
package com.syreno.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.syreno.manager.R;
import com.syreno.manager.StubSupport;
import com.syreno.manager.repository.AuthRepository;
import com.syreno.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest extends StubSupport {
    private ForgotPasswordActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
    }

    private void type(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private CharSequence error(int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    /**
     * ShadowToast.reset clears earlier toasts, so the wait ends on the toast from this click.
     */
    private void clickAndAwaitToast(int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void sendsTheCodeThenResetsWithIt() {
        // "manager@" fails validation on the device, and the error is set during the click itself,
        // so it is checked with no wait.
        type(R.id.emailInput, "manager@");
        activity.findViewById(R.id.sendCodeButton).performClick();
        assertEquals("Enter a valid email", error(R.id.emailLayout));

        type(R.id.emailInput, StubServer.MANAGER_EMAIL);
        clickAndAwaitToast(R.id.sendCodeButton);
        assertNull(error(R.id.emailLayout));
        assertEquals("We have emailed a reset code to " + StubServer.MANAGER_EMAIL, ShadowToast.getTextOfLatestToast());

        // Reads back the code the stub issued. The wrong code is chosen to differ from it,
        // whatever its value.
        String code = stub.resetCode(StubServer.MANAGER_EMAIL);
        type(R.id.codeInput, code.equals("000000") ? "111111" : "000000");
        type(R.id.passwordInput, "brandnew123");
        type(R.id.confirmInput, "brandnew123");
        clickAndAwaitToast(R.id.resetButton);
        assertEquals("This password reset code is invalid.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(R.id.codeInput, code);
        clickAndAwaitToast(R.id.resetButton);
        assertEquals("Password updated. Please sign in.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        AuthRepository auth = new AuthRepository(activity);
        // Only the new password signs in now, and the old one is refused.
        assertTrue(auth.login(StubServer.MANAGER_EMAIL, "brandnew123"));
        assertFalse(auth.login(StubServer.MANAGER_EMAIL, StubServer.MANAGER_PASSWORD));
    }

    @Test
    public void resetShowsEveryFieldErrorAtOnce() {
        type(R.id.emailInput, StubServer.MANAGER_EMAIL);
        // A 5-digit code, a 5-character password and a mismatched confirmation each fail their own
        // rule.
        type(R.id.codeInput, "12345");
        type(R.id.passwordInput, "short");
        type(R.id.confirmInput, "other");
        activity.findViewById(R.id.resetButton).performClick();

        assertEquals("Enter the 6-digit code", error(R.id.codeLayout));
        assertEquals("Min 8 characters", error(R.id.passwordLayout));
        assertEquals("Passwords do not match", error(R.id.confirmLayout));
        // The loading indicator stays hidden, so validation stopped the reset before any request.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingIndicator).getVisibility());
    }
}
