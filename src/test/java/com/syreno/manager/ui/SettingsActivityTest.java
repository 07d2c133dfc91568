package com.syreno.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syreno.manager.BuildConfig;
import com.syreno.manager.R;
import com.syreno.manager.StubSupport;
import com.syreno.manager.repository.CallRepository;
import com.syreno.manager.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends StubSupport {
    private SettingsActivity activity;

    @Before
    public void open() {
        signIn();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheProfileAndOpensDownloadsAndCallers() {
        assertEquals("Morgan Manager", ((TextView) activity.findViewById(R.id.profileName)).getText().toString());
        assertEquals("manager@example.com", ((TextView) activity.findViewById(R.id.profileEmail)).getText().toString());

        Intent user = click(R.id.downloadDialsplitButton);
        assertEquals(Intent.ACTION_VIEW, user.getAction());
        assertEquals(BuildConfig.DIALSPLIT_DOWNLOAD_URL, user.getDataString());
        assertEquals(BuildConfig.LEADFLOW_DOWNLOAD_URL, click(R.id.downloadLeadflowButton).getDataString());
        assertEquals(BuildConfig.MANAGER_DOWNLOAD_URL, click(R.id.downloadManagerButton).getDataString());
        assertEquals(CallerListActivity.class.getName(), click(R.id.manageCallersButton).getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndOpensSignIn() {
        SessionManager session = new SessionManager(activity);
        String token = session.getToken();

        assertEquals(LoginActivity.class.getName(), click(R.id.logoutButton).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(session.getToken());
        assertNull(session.getUserName());
        session.saveToken(token);
        assertEquals(401, new CallRepository().fetchCalls(1, null, null, null, null).code);
    }
}
