/*
 * Builds a filtered call report from filters passed in the launching intent. readFilters turns the
 * extras into fields and a one-line filter description. loadReport then fetches calls on a
 * background thread, passing status, date range and search to the repository. It narrows the
 * result locally by caller and, optionally, to calls with follow-ups. Back on the main thread it
 * shows a notice when the repository marks the result truncated, fills the summary counts and
 * hands the list to the adapter with status chips enabled. Tapping a call opens its detail screen.
 */
package com.syreno.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syreno.manager.R;
import com.syreno.manager.databinding.ActivityReportBinding;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.repository.CallRepository;
import com.syreno.manager.ui.adapter.CallAdapter;
import com.syreno.manager.util.UiAnimations;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends AppCompatActivity {
    private ActivityReportBinding binding;
    private CallRepository callRepository;
    private CallAdapter adapter;

    private String statusLabel;
    private String callerLabel;
    /**
     * Null means no status filter; readFilters maps both an absent extra and -1 to null.
     */
    private Integer statusId;
    /**
     * Null means any caller; -1 means only calls without an assigned caller (see matchesCaller).
     */
    private Integer callerId;
    private String dateFrom;
    private String dateTo;
    private String search;
    /**
     * When true, calls without a follow_up_at value are dropped after fetching.
     */
    private boolean followUpsOnly;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        callRepository = new CallRepository();
        // Tapping a row opens that call through openCall.
        adapter = new CallAdapter(this::openCall);
        binding.reportRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.reportRecycler.setAdapter(adapter);

        // Filters must be read before loadReport runs, since it reads these fields.
        readFilters();
        setupActions();
        UiAnimations.playIntro(binding.reportTitle, binding.summaryCard, binding.statusCard);
        loadReport();
    }

    private void readFilters() {
        Intent intent = getIntent();
        // The -1 default combined with the check below treats a missing extra and an explicit -1
        // alike, as no status filter.
        statusId = intent.hasExtra("status_id") ? intent.getIntExtra("status_id", -1) : null;
        if (statusId != null && statusId == -1) {
            statusId = null;
        }
        statusLabel = intent.getStringExtra("status_label");
        dateFrom = intent.getStringExtra("date_from");
        dateTo = intent.getStringExtra("date_to");
        search = intent.getStringExtra("search");
        followUpsOnly = intent.getBooleanExtra("follow_ups_only", false);
        // MIN_VALUE is the sentinel here instead of -1, because -1 is a real caller filter meaning
        // unassigned: caller_id=-1 stays -1, while a missing extra gives null.
        callerId = intent.hasExtra("caller_id") ? intent.getIntExtra("caller_id", Integer.MIN_VALUE) : null;
        if (callerId != null && callerId == Integer.MIN_VALUE) {
            callerId = null;
        }
        callerLabel = intent.getStringExtra("caller_label");

        // With no extras the text reads "Status: " plus the all-statuses string, then " | Caller:
        // " plus the all-callers string.
        StringBuilder builder = new StringBuilder();
        builder.append("Status: ").append(statusLabel != null ? statusLabel : getString(R.string.filter_all_statuses));
        builder.append(" | Caller: ").append(callerLabel != null ? callerLabel : getString(R.string.filter_all_callers));
        if (followUpsOnly) {
            builder.append(" | ").append(getString(R.string.follow_ups_only));
        }
        // The search term is listed only when it is non-empty.
        if (search != null && !search.isEmpty()) {
            builder.append(" | Search: ").append(search);
        }
        binding.filterInfo.setText(builder.toString());
    }

    private void setupActions() {
        binding.backButton.setOnClickListener(v -> finish());
    }

    private void loadReport() {
        setLoading(true);
        new Thread(() -> {
            CallRepository.AllCallResult result = callRepository.fetchAllCalls(statusId, dateFrom, dateTo, search);
            // Copies the list so removeIf does not alter the repository's list, and substitutes an
            // empty list when none was returned.
            List<CallDto> calls = result.calls != null ? new ArrayList<>(result.calls) : new ArrayList<>();
            // Caller and follow-up filtering happen here on the worker thread, so the totals,
            // summary and truncation count all reflect the locally filtered list.
            calls.removeIf(call -> !matchesCaller(call));
            if (followUpsOnly) {
                calls.removeIf(call -> call.follow_up_at == null || call.follow_up_at.isEmpty());
            }
            handler.post(() -> {
                setLoading(false);
                // On error only the toast is shown; the adapter and summary keep whatever they
                // showed before.
                if (result.error != null) {
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
                    return;
                }
                if (result.truncated) {
                    binding.truncatedNotice.setVisibility(View.VISIBLE);
                    // Shows how many calls remain after local filtering next to the total the
                    // repository reports as available.
                    binding.truncatedNotice.setText(getString(R.string.export_truncated, calls.size(), result.totalAvailable));
                } else {
                    binding.truncatedNotice.setVisibility(View.GONE);
                }
                renderSummary(calls);
                adapter.setShowStatusChip(true);
                adapter.submit(calls);
                binding.reportEmpty.setVisibility(calls.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    private void renderSummary(List<CallDto> calls) {
        int followUps = 0;
        // LinkedHashMap keeps names in first-seen order, so the summary lists them in the order
        // the calls arrive.
        Map<String, Integer> statusCounts = new LinkedHashMap<>();
        Map<String, Integer> callerCounts = new LinkedHashMap<>();
        for (CallDto call : calls) {
            if (call.follow_up_at != null && !call.follow_up_at.isEmpty()) {
                followUps += 1;
            }
            // Calls with no status, or a status without a name, are counted under "Unknown".
            String statusName = call.status != null && call.status.name != null ? call.status.name : "Unknown";
            statusCounts.put(statusName, statusCounts.getOrDefault(statusName, 0) + 1);

            // Calls without an assigned caller or caller name are grouped under the unassigned
            // label.
            String callerName = call.assigned_caller != null && call.assigned_caller.name != null
                    ? call.assigned_caller.name
                    : getString(R.string.report_unassigned);
            callerCounts.put(callerName, callerCounts.getOrDefault(callerName, 0) + 1);
        }

        binding.totalCallsValue.setText(String.valueOf(calls.size()));
        binding.followUpValue.setText(String.valueOf(followUps));
        binding.statusSummary.setText(renderMap(statusCounts));
        binding.callerSummary.setText(renderMap(callerCounts));
    }

    /**
     * Formats one "name: count" line per entry, so counts of Open=3 then Closed=1 become "Open: 3"
     * and "Closed: 1" on separate lines; an empty map gives the report_empty string.
     */
    private String renderMap(Map<String, Integer> map) {
        if (map.isEmpty()) {
            return getString(R.string.report_empty);
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // A newline goes before every entry except the first, so the text has no trailing
            // newline.
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(entry.getKey()).append(": ").append(entry.getValue());
        }
        return builder.toString();
    }

    private void openCall(CallDto call) {
        Intent intent = new Intent(this, CallDetailActivity.class);
        intent.putExtra("call_id", call.id);
        intent.putExtra("call_number", call.incoming_number);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private boolean matchesCaller(CallDto call) {
        if (callerId == null) {
            return true;
        }
        // -1 selects calls that have no assigned caller
        if (callerId == -1) {
            return call.assigned_caller == null;
        }
        // Calls with no assigned caller never match a specific caller id.
        return call.assigned_caller != null && call.assigned_caller.id == callerId.intValue();
    }

    private void setLoading(boolean loading) {
        binding.reportLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout while loading.
        binding.reportRecycler.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        if (loading) {
            // The empty-state view is hidden while loading; the load callback shows it again only
            // on success with an empty list.
            binding.reportEmpty.setVisibility(View.GONE);
        }
    }
}
