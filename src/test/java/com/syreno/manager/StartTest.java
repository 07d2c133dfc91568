/*
 * Checks both launch paths of LoginActivity under Robolectric, with StubSupport's server running
 * for each test. The first test confirms that the launcher intent resolves to LoginActivity and
 * that, with no session, the form shows and no other activity starts. The second saves a token
 * first and expects DashboardActivity to be started and the login screen to be finishing.
 */
package com.syreno.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syreno.manager.session.SessionManager;
import com.syreno.manager.ui.DashboardActivity;
import com.syreno.manager.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StubSupport {

    /**
     * Resolves the manifest's launcher activity for the app's own package.
     */
    private Intent launcherIntent(Application app) {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launcherOpensSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms Robolectric created the app's own Application subclass from the manifest.
        assertTrue(app instanceof DialSplitManagerApp);
        Intent intent = launcherIntent(app);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.loginButton).isShown());
        // A null here means onCreate started no activity, so the form path was taken.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedSessionGoesOnToDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        // Saved before the activity is built, so the token already exists when onCreate checks for
        // one.
        new SessionManager(app).saveToken("saved-token");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcherIntent(app)).setup().get();
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // finish was called inside onCreate, so isFinishing is already true once setup returns.
        assertTrue(activity.isFinishing());
    }
}
