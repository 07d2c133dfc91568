/*
 * Tests DashboardActivity against the stub's 30 seeded calls. Opening loads page 1 filtered to
 * status New, and the filter panel's status and caller spinners, follow-up toggle and search box
 * change the rows and the summary line. Two tests leave a page result posted on the main looper
 * and then change the search or a filter, to check the dashboard still ends on a consistent load.
 * Others cover swipe refresh with its follow-up toast, the failure banner and retry, CSV export
 * through the document picker, and the intents for report, call detail and settings.
 */
package com.syreno.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syreno.manager.R;
import com.syreno.manager.StubSupport;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.repository.CallRepository;
import com.syreno.manager.session.SessionManager;
import com.syreno.manager.ui.adapter.CallAdapter;
import com.syreno.manager.util.Formatters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest extends StubSupport {
    private DashboardActivity activity;

    /**
     * Runs the activity lifecycle, then waits for the first load's indicator to hide.
     */
    private void open() {
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        awaitLoaded();
    }

    private void awaitLoaded() {
        await(() -> activity.findViewById(R.id.loadingIndicator).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads ids from the CallAdapter's items, so assertions see every loaded row, not only those
     * laid out.
     */
    private List<Integer> rowIds() {
        RecyclerView recycler = activity.findViewById(R.id.callsRecycler);
        return ((CallAdapter) recycler.getAdapter()).getItems().stream().map(c -> c.id).collect(Collectors.toList());
    }

    /**
     * Idling the main looper for 50 ms runs the selection callback and anything it posts within
     * that time, and the load it starts is then awaited.
     */
    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        awaitLoaded();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        awaitLoaded();
    }

    /**
     * Leaves page 2's result posted to the main looper but not yet run, so the load still counts
     * as running.
     */
    private void openAllStatusesAndClickNextUntilItsResultIsPosted() throws InterruptedException {
        signIn();
        open();
        click(R.id.filterButton);
        select(R.id.statusFilterSpinner, 0);

        // Threads alive before the click are recorded, so the loop below picks out only the new
        // page loader.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.findViewById(R.id.nextPageButton).performClick();
        // Each new thread with the default Thread- name prefix is taken as the loader and joined
        // for up to 10 s. Its result is then posted, but nothing idles the main looper, so the
        // result has not run yet.
        for (Thread loader : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(loader) && loader.getName().startsWith("Thread-")) {
                loader.join(10_000);
            }
        }
    }

    @Test
    public void listShowsDefaultStatusPageAndPages() {
        signIn();
        open();

        Spinner status = activity.findViewById(R.id.statusFilterSpinner);
        // Both spinners have five entries. Status 0 is All statuses; caller 0 is All callers, 1 is
        // Unassigned and 3 the second caller.
        assertEquals(5, status.getAdapter().getCount());
        assertEquals("New", status.getSelectedItem());
        assertEquals(5, ((Spinner) activity.findViewById(R.id.callerFilterSpinner)).getAdapter().getCount());
        // Status New holds every fourth call, ids 4 to 28, and seven rows fit on a single page.
        assertEquals(List.of(4, 8, 12, 16, 20, 24, 28), rowIds());
        assertEquals("Page 1 of 1 · 7 calls", text(R.id.pageMeta));
        assertFalse(activity.findViewById(R.id.nextPageButton).isEnabled());

        click(R.id.filterButton);
        select(R.id.statusFilterSpinner, 0);
        // Clearing the status gives 30 calls at 10 per page, so there are 3 pages and Next is
        // enabled.
        assertEquals("Page 1 of 3 · 30 calls", text(R.id.pageMeta));
        assertEquals(10, rowIds().size());
        assertTrue(activity.findViewById(R.id.nextPageButton).isEnabled());

        click(R.id.nextPageButton);
        assertEquals("Page 2 of 3 · 30 calls", text(R.id.pageMeta));
        // Page 2 starts at id 11, after ids 1 to 10 on page 1.
        assertEquals(11, (int) rowIds().get(0));
        assertTrue(activity.findViewById(R.id.prevPageButton).isEnabled());

        click(R.id.prevPageButton);
        assertEquals("Page 1 of 3 · 30 calls", text(R.id.pageMeta));
        assertEquals(1, (int) rowIds().get(0));
    }

    @Test
    public void filtersNarrowTheListAndShowInTheSummary() {
        signIn();
        open();
        // The summary joins status, caller, follow-up mode and search with " | ".
        assertEquals("Status: New | Caller: All callers | All calls | Search: All", text(R.id.filterSummary));

        click(R.id.filterButton);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filterPanel).getVisibility());

        select(R.id.callerFilterSpinner, 1);
        // Among New calls, only call 20 has no caller.
        assertEquals(List.of(20), rowIds());
        assertEquals("Status: New | Caller: Unassigned | All calls | Search: All", text(R.id.filterSummary));

        select(R.id.callerFilterSpinner, 3);
        assertEquals(List.of(4, 16, 28), rowIds());

        click(R.id.followUpToggle);
        // The toggle narrows the rows within the same status and caller, from 4, 16, 28 to 16, 28.
        assertEquals(List.of(16, 28), rowIds());
        assertEquals("Status: New | Caller: Ben Okafor | Follow-ups only | Search: All", text(R.id.filterSummary));

        click(R.id.followUpToggle);
        select(R.id.callerFilterSpinner, 0);
        ((TextView) activity.findViewById(R.id.searchInput)).setText("contact 2");
        // The search waits before loading: after 200 ms the seven New rows are still shown, and
        // another 50 ms lets the search load run, leaving call 24.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(7, rowIds().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        awaitLoaded();
        assertEquals(List.of(24), rowIds());
        assertEquals("Status: New | Caller: All callers | All calls | Search: contact 2", text(R.id.filterSummary));

        click(R.id.filterButton);
        await(() -> activity.findViewById(R.id.filterPanel).getVisibility() == View.GONE);
    }

    @Test
    public void aKeystrokeWhileAPageResultWaitsLeavesTheDashboardAbleToLoad() throws Exception {
        // A page 2 result is left waiting when the search text changes.
        openAllStatusesAndClickNextUntilItsResultIsPosted();
        ((TextView) activity.findViewById(R.id.searchInput)).setText("contact 2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        awaitLoaded();

        // The search load wins over the waiting page 2 result and restarts on page 1, here the
        // only page with three matches.
        assertEquals(List.of(21, 24, 27), rowIds());
        assertEquals("Page 1 of 1 · 3 calls", text(R.id.pageMeta));
    }

    @Test
    public void aFilterChangedWhileAPageLoadsIsLoadedAfterIt() throws Exception {
        openAllStatusesAndClickNextUntilItsResultIsPosted();
        // The follow-up toggle is changed while page 2's result still waits.
        click(R.id.followUpToggle);

        // The expected rows all fall within ids 1 to 10, and the meta still reports 30 calls over
        // three pages, so the list ends on page 1 with the toggle applied.
        assertEquals(List.of(1, 2, 7, 8, 9), rowIds());
        assertEquals("Page 1 of 3 · 30 calls", text(R.id.pageMeta));
        assertEquals("Status: All statuses | Caller: All callers | Follow-ups only | Search: All", text(R.id.filterSummary));
    }

    @Test
    public void swipeRefreshReloadsAndListsUpcomingFollowUps() throws Exception {
        signIn();
        open();
        click(R.id.filterButton);
        // Status position 4 shows every fourth call from 3 to 27.
        select(R.id.statusFilterSpinner, 4);
        RecyclerView recycler = activity.findViewById(R.id.callsRecycler);
        List<CallDto> shown = ((CallAdapter) recycler.getAdapter()).getItems();
        assertEquals(List.of(3, 7, 11, 15, 19, 23, 27), rowIds());
        // The expected toast lists the follow-ups of shown rows 1, 3 and 5 (calls 7, 15 and 23).
        // Each is labelled by contact name, by number, or as Unknown when neither exists.
        String upcoming = "Upcoming follow-ups:"
                + "\nUnknown at " + Formatters.formatDateTime(shown.get(1).follow_up_at)
                + "\nContact 15 at " + Formatters.formatDateTime(shown.get(3).follow_up_at)
                + "\n+1 (555) 0123-023 at " + Formatters.formatDateTime(shown.get(5).follow_up_at);
        // Blocking call 3 on the server first means the first row shows it blocked only if the
        // refresh really reloaded.
        assertTrue(new CallRepository().blockCall(3));

        // setRefreshing does not call the refresh listener, so the private mListener field is read
        // by reflection and invoked directly, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefresh))).onRefresh();
        await(() -> "Refreshed".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(ShadowToast.showedToast(upcoming));
        assertTrue(((CallAdapter) recycler.getAdapter()).getItems().get(0).is_blocked);
    }

    @Test
    public void failedLoadShowsBannerAndOfflineOverlayAndRetryLoads() {
        // With an expired token the first load fails: the offline overlay shows, and the snackbar
        // shows the raw 401 body.
        new SessionManager(RuntimeEnvironment.getApplication()).saveToken("expired-token");
        open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.offlineOverlay).getVisibility());
        await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("{\"message\":\"Unauthenticated.\"}",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        signIn();
        // After signing in, Retry loads again and the overlay hides.
        click(R.id.retryButton);
        assertEquals(View.GONE, activity.findViewById(R.id.offlineOverlay).getVisibility());
        assertEquals("Page 1 of 3 · 30 calls", text(R.id.pageMeta));
    }

    @Test
    public void exportWritesCsvOfEveryPageWithCallerAndFollowUpFilters() throws Exception {
        signIn();
        open();
        click(R.id.filterButton);
        select(R.id.statusFilterSpinner, 0);
        select(R.id.callerFilterSpinner, 3);
        click(R.id.followUpToggle);

        // Export first opens an ACTION_CREATE_DOCUMENT picker for text/csv. The file is written
        // once the picker returns a URI.
        activity.findViewById(R.id.exportButton).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("text/csv", picker.getType());

        File target = File.createTempFile("calls", ".csv");
        target.deleteOnExit();
        // Delivers the picker's result as if the temp file had been chosen.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));

        String[] lines = Files.readString(target.toPath(), StandardCharsets.UTF_8).split("\n");
        assertEquals("ID,Number,Contact,Status,Assigned To,Received At,Follow Up,Note,Blocked", lines[0]);
        // With all statuses, caller position 3 and follow-ups only, the export holds ids 1, 7, 16,
        // 22 and 28, spanning all three pages.
        assertEquals(List.of("1", "7", "16", "22", "28"),
                List.of(lines).subList(1, lines.length).stream().map(l -> l.split(",")[0]).collect(Collectors.toList()));
        // Text fields are quoted, an empty contact is written as "", and the unquoted Blocked
        // column reads No.
        assertTrue(lines[1], lines[1].startsWith("1,\"+1 (555) 0101-001\",\"\",\"Interested\",\"Ben Okafor\",\""));
        assertTrue(lines[1], lines[1].endsWith("\",\"Note 1\",No"));
        assertEquals(activity.getString(R.string.export_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportCallAndSettingsOpenWithTheirExtras() {
        signIn();
        open();

        activity.findViewById(R.id.reportButton).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("status_id", 0));
        assertEquals("New", report.getStringExtra("status_label"));
        // Integer.MIN_VALUE stands for All callers. The fallback of 0 in getIntExtra shows the
        // extra was really set.
        assertEquals(Integer.MIN_VALUE, report.getIntExtra("caller_id", 0));
        assertEquals("All callers", report.getStringExtra("caller_label"));
        // The fallback is true, so reading false shows the extra was really set to false.
        assertFalse(report.getBooleanExtra("follow_ups_only", true));

        RecyclerView recycler = activity.findViewById(R.id.callsRecycler);
        await(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        // The first row is call 4, the lowest id with status New.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallDetailActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(4, call.getIntExtra("call_id", 0));
        assertEquals("+1 (555) 0104-004", call.getStringExtra("call_number"));

        activity.findViewById(R.id.settingsButton).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
