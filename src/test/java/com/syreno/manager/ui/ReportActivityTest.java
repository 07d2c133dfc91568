package com.syreno.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syreno.manager.R;
import com.syreno.manager.StubSupport;
import com.syreno.manager.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends StubSupport {
    private ReportActivity activity;

    /**
     * The extras as DashboardActivity.openReport puts them.
     */
    private void open(Integer statusId, String statusLabel, String search, boolean followUpsOnly, int callerId, String callerLabel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("status_id", statusId)
                .putExtra("status_label", statusLabel)
                .putExtra("search", search)
                .putExtra("follow_ups_only", followUpsOnly)
                .putExtra("caller_id", callerId)
                .putExtra("caller_label", callerLabel);
        activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.reportLoading).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) activity.findViewById(R.id.reportRecycler)).getAdapter().getItemCount();
    }

    @Test
    public void summarisesAllOfTheStubsCalls() {
        signIn();
        open(null, "All statuses", "", false, Integer.MIN_VALUE, "All callers");

        assertEquals("Status: All statuses | Caller: All callers", text(R.id.filterInfo));
        assertEquals("30", text(R.id.totalCallsValue));
        assertEquals("14", text(R.id.followUpValue));
        assertEquals("Interested: 8\nFollow up: 8\nClosed: 7\nNew: 7", text(R.id.statusSummary));
        assertEquals("Ben Okafor: 8\nChen Wu: 8\nAsha Rao: 8\nUnassigned: 6", text(R.id.callerSummary));
        assertEquals(30, rows());
        assertEquals(View.GONE, activity.findViewById(R.id.truncatedNotice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reportEmpty).getVisibility());
    }

    @Test
    public void appliesUnassignedFollowUpAndSearchFilters() {
        signIn();
        open(null, "All statuses", "contact", true, -1, "Unassigned");

        assertEquals("Status: All statuses | Caller: Unassigned | Follow-ups only | Search: contact", text(R.id.filterInfo));
        assertEquals("2", text(R.id.totalCallsValue));
        assertEquals("2", text(R.id.followUpValue));
        assertEquals("Closed: 1\nFollow up: 1", text(R.id.statusSummary));
        assertEquals("Unassigned: 2", text(R.id.callerSummary));
        assertEquals(2, rows());

        open(1, "New", "", true, -1, "Unassigned");
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reportEmpty).getVisibility());
        assertEquals(activity.getString(R.string.report_empty), text(R.id.statusSummary));
    }

    @Test
    public void noticesTruncationPastTwentyFivePages() {
        signIn();
        stub.addCalls(250);
        open(null, "All statuses", "", false, Integer.MIN_VALUE, "All callers");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.truncatedNotice).getVisibility());
        assertEquals("Only 250 of 280 calls were included", text(R.id.truncatedNotice));
        assertEquals("250", text(R.id.totalCallsValue));
    }

    @Test
    public void serverFailureShowsTheErrorToast() {
        new SessionManager(RuntimeEnvironment.getApplication()).saveToken("expired-token");
        open(null, "All statuses", "", false, Integer.MIN_VALUE, "All callers");

        assertEquals(activity.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
        assertEquals(View.GONE, activity.findViewById(R.id.reportEmpty).getVisibility());
    }

    @Test
    public void tappingARowOpensTheCall() {
        signIn();
        open(1, "New", "", false, Integer.MIN_VALUE, "All callers");

        RecyclerView recycler = activity.findViewById(R.id.reportRecycler);
        await(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallDetailActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(4, call.getIntExtra("call_id", 0));
        assertEquals("+1 (555) 0104-004", call.getStringExtra("call_number"));
        assertTrue(activity.findViewById(R.id.callStatus).isShown());
    }
}
