/*
 * Shows a paged list of calls from CallRepository, filtered by status, assigned caller, follow-up
 * flag and a search text, and exports the filtered calls to a CSV file the user chooses. onResume
 * sends a session with no token to LoginActivity; otherwise ensureStatusesThenLoad fetches
 * statuses and callers, builds both spinners and calls loadCalls. Network work runs on new
 * threads, and results are posted back through handler to the main thread, which shows them and
 * keeps the paging fields. Status and search go to the server, while the caller and follow-up
 * filters are applied on the client to each fetched page. exportCsv fetches every matching call
 * and keeps the CSV in pendingCsvData, then opens a document picker; onActivityResult writes the
 * text to the chosen file and clears it.
 */
package com.syreno.manager.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.syreno.manager.R;
import com.syreno.manager.databinding.ActivityDashboardBinding;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.network.dto.CallerDto;
import com.syreno.manager.network.dto.PagedResponse;
import com.syreno.manager.network.dto.StatusDto;
import com.syreno.manager.repository.AuthRepository;
import com.syreno.manager.repository.CallRepository;
import com.syreno.manager.session.SessionManager;
import com.syreno.manager.ui.adapter.CallAdapter;
import com.syreno.manager.util.Formatters;
import com.syreno.manager.util.UiAnimations;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Ties the document picker result in onActivityResult back to the export that launched it.
     */
    private static final int EXPORT_REQUEST_CODE = 9001;

    private ActivityDashboardBinding binding;
    private CallRepository callRepository;
    private AuthRepository authRepository;
    private SessionManager sessionManager;
    private CallAdapter adapter;
    /**
     * Receives worker-thread results so they run on the main thread. searchHandler only ever holds
     * the debounced search, so clearing it cannot drop these posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler searchHandler = new Handler(Looper.getMainLooper());

    /**
     * Trimmed search text; when empty it is sent to the repository as null, meaning no search.
     */
    private String currentQuery = "";
    /**
     * True while a page fetch or the first status and caller lookup runs; loadCalls and exportCsv
     * check it before starting.
     */
    private boolean isLoading = false;
    private boolean reloadPending = false;
    private final List<StatusDto> statuses = new ArrayList<>();
    /**
     * Null means all statuses. Otherwise the id is passed to the server and also decides whether
     * rows show a status chip.
     */
    private Integer selectedStatusId = null;
    private final List<CallerDto> callers = new ArrayList<>();
    /**
     * Null means all callers, -1 means unassigned calls only, and any other value is a caller id.
     * Applied on the client by matchesCaller, not by the server.
     */
    private Integer selectedCallerId = null;
    /**
     * Paging values are taken from the server's meta after each fetch, with the page numbers
     * clamped to at least 1.
     */
    private int currentPage = 1;
    private int lastPage = 1;
    private int totalItems = 0;
    private boolean followUpsOnly = false;
    /**
     * Processed rows of the last completed fetch, shown at once when the next non-manual loadCalls
     * starts.
     */
    private List<CallDto> lastLoaded = new ArrayList<>();
    /**
     * Set by swipe-to-refresh. It makes loadCalls skip the cached rows, fetch statuses again and
     * show "Refreshed", then it is cleared.
     */
    private boolean manualRefreshTriggered = false;
    private boolean filtersVisible = false;
    private boolean exporting = false;
    /**
     * Held between exportCsv and onActivityResult, because the picker returns the file location
     * only after the CSV is built.
     */
    private String pendingCsvData = null;
    private String pendingCsvFileName = null;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created first because every later setup call reads views from it.
        binding = ActivityDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        callRepository = new CallRepository();
        authRepository = new AuthRepository(this);
        sessionManager = authRepository.session();

        setupList();
        setupInteractions();
        UiAnimations.playIntro(binding.headerLabel, binding.headerSubtitle, binding.searchCard);
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Registered once here and unregistered in onDestroy, so the callback lives as long as the
        // activity.
        registerNetworkCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so signing out on another screen sends the user to login when
        // they come back.
        if (sessionManager.getToken() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Each return to this screen, for example back from call detail, starts again at page 1
        // with the current filters.
        currentPage = 1;
        ensureStatusesThenLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // networkCallback stays null when there was no ConnectivityManager. Any exception from
        // unregistering, such as one after a failed registration, is ignored.
        if (connectivityManager != null && networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {
            }
        }
    }

    private void setupInteractions() {
        binding.settingsButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        binding.filterButton.setOnClickListener(v -> toggleFilters());

        // The follow-up filter is applied on the client, but the page is still fetched again and
        // filtered anew.
        binding.followUpToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            followUpsOnly = isChecked;
            currentPage = 1;
            updateFilterSummary();
            loadCalls();
        });

        binding.reportButton.setOnClickListener(v -> openReport());

        binding.exportButton.setOnClickListener(v -> exportCsv());

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This removes only the pending search, which debounces it: only the last edit
                // runs, 250 ms after typing stops.
                searchHandler.removeCallbacksAndMessages(null);
                searchHandler.postDelayed(() -> {
                    // The Editable is read when the delayed task runs, so the query is the text as
                    // it stands then, not at the first keystroke.
                    currentQuery = s != null ? s.toString().trim() : "";
                    updateFilterSummary();
                    currentPage = 1;
                    loadCalls();
                }, 250);
            }
        });

        // Both page buttons are checked against currentPage and lastPage from the last response;
        // loadCalls shows the new page when it returns.
        binding.prevPageButton.setOnClickListener(v -> {
            if (currentPage > 1) {
                currentPage--;
                loadCalls();
            }
        });

        binding.nextPageButton.setOnClickListener(v -> {
            if (currentPage < lastPage) {
                currentPage++;
                loadCalls();
            }
        });

        // loadCalls only starts a background fetch, so the follow-up toast below is built from the
        // rows the adapter holds before the refresh completes.
        binding.swipeRefresh.setOnRefreshListener(() -> {
            manualRefreshTriggered = true;
            loadCalls();
            List<CallDto> upcoming = upcomingFollowUps(adapter.getItems());
            if (!upcoming.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                // At most three follow-ups are listed, earliest first; with five upcoming, only
                // the first three appear, joined by line breaks with none after the last.
                int show = Math.min(3, upcoming.size());
                for (int i = 0; i < show; i++) {
                    CallDto c = upcoming.get(i);
                    // Each entry is named by contact name, else by incoming number, else
                    // "Unknown".
                    sb.append(c.contact_name != null ? c.contact_name : c.incoming_number != null ? c.incoming_number : "Unknown")
                            .append(" at ")
                            .append(Formatters.formatDateTime(c.follow_up_at));
                    if (i < show - 1) {
                        sb.append("\n");
                    }
                }
                Toast.makeText(this, "Upcoming follow-ups:\n" + sb, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds one line such as "Status: <status label> | Caller: <caller label> | All calls |
     * Search: smith"; an empty query shows "All".
     */
    private void updateFilterSummary() {
        String followLabel = followUpsOnly ? getString(R.string.follow_ups_only) : "All calls";
        StringBuilder summary = new StringBuilder();
        summary.append("Status: ").append(currentStatusLabel())
                .append(" | Caller: ").append(currentCallerLabel())
                .append(" | ").append(followLabel);
        summary.append(" | Search: ").append(currentQuery != null && !currentQuery.isEmpty() ? currentQuery : "All");
        binding.filterSummary.setText(summary.toString());
    }

    /**
     * Falls back to the all-statuses label when nothing is selected, the list is not loaded yet,
     * or the id is not in the list.
     */
    private String currentStatusLabel() {
        if (selectedStatusId == null || statuses.isEmpty()) {
            return getString(R.string.filter_all_statuses);
        }
        for (StatusDto status : statuses) {
            if (status.id == selectedStatusId) {
                return status.name;
            }
        }
        return getString(R.string.filter_all_statuses);
    }

    /**
     * The -1 sentinel gets the unassigned label; an id not among the loaded callers falls back to
     * the all-callers label.
     */
    private String currentCallerLabel() {
        if (selectedCallerId == null) {
            return getString(R.string.filter_all_callers);
        }
        if (selectedCallerId == -1) {
            return getString(R.string.filter_unassigned);
        }
        for (CallerDto caller : callers) {
            if (caller.id == selectedCallerId) {
                return caller.name;
            }
        }
        return getString(R.string.filter_all_callers);
    }

    private void setupList() {
        adapter = new CallAdapter(this::openCall);
        binding.callsRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.callsRecycler.setAdapter(adapter);
    }

    /**
     * labels and ids are parallel lists: index 0 is the all-statuses entry with a null id, and
     * status i is at index i + 1.
     */
    private void setupStatusFilter() {
        List<String> labels = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        labels.add(getString(R.string.filter_all_statuses));
        ids.add(null);
        for (StatusDto status : statuses) {
            labels.add(status.name);
            ids.add(status.id);
        }

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, labels);
        statusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.statusFilterSpinner.setAdapter(statusAdapter);

        int selectedIndex = 0;
        if (selectedStatusId != null) {
            for (int i = 0; i < ids.size(); i++) {
                Integer idVal = ids.get(i);
                if (idVal != null && idVal.equals(selectedStatusId)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // The saved choice is restored before the listener is attached; if the spinner still
        // reports it, the listener sees the same id and returns without reloading.
        binding.statusFilterSpinner.setSelection(selectedIndex, false);

        binding.statusFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Taking no action when the chosen id equals the current one keeps spinner
                // rebuilds in ensureStatusesThenLoad from starting extra loads.
                Integer chosenId = ids.get(position);
                if ((chosenId == null && selectedStatusId == null)
                        || (chosenId != null && chosenId.equals(selectedStatusId))) {
                    return;
                }
                selectedStatusId = chosenId;
                // Rows show their status chip only when no single status is selected.
                adapter.setShowStatusChip(selectedStatusId == null);
                currentPage = 1;
                updateFilterSummary();
                loadCalls();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Same layout as the status spinner, with the unassigned entry (-1) at index 1, so caller i is
     * at index i + 2.
     */
    private void setupCallerFilter() {
        List<String> labels = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        labels.add(getString(R.string.filter_all_callers));
        ids.add(null);
        labels.add(getString(R.string.filter_unassigned));
        ids.add(-1);
        for (CallerDto caller : callers) {
            labels.add(caller.name);
            ids.add(caller.id);
        }

        ArrayAdapter<String> callerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, labels);
        callerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.callerFilterSpinner.setAdapter(callerAdapter);

        int selectedIndex = 0;
        if (selectedCallerId != null) {
            for (int i = 0; i < ids.size(); i++) {
                Integer idVal = ids.get(i);
                if (idVal != null && idVal.equals(selectedCallerId)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        binding.callerFilterSpinner.setSelection(selectedIndex, false);

        binding.callerFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Integer chosenId = ids.get(position);
                if ((chosenId == null && selectedCallerId == null)
                        || (chosenId != null && chosenId.equals(selectedCallerId))) {
                    return;
                }
                selectedCallerId = chosenId;
                updateFilterSummary();
                currentPage = 1;
                loadCalls();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The detail screen gets the call id and incoming number as extras.
     */
    private void openCall(CallDto call) {
        Intent intent = new Intent(this, CallDetailActivity.class);
        intent.putExtra("call_id", call.id);
        intent.putExtra("call_number", call.incoming_number);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void ensureStatusesThenLoad() {
        // The fetch is skipped only when both lists are filled, so an empty caller list from the
        // server means they are fetched again on each resume.
        if (!statuses.isEmpty() && !callers.isEmpty()) {
            setupStatusFilter();
            setupCallerFilter();
            updateFilterSummary();
            loadCalls();
            return;
        }
        // Setting isLoading here makes any loadCalls during the lookup only mark reloadPending;
        // the posted block below clears it and loads.
        setLoading(true);
        new Thread(() -> {
            List<StatusDto> fetched = callRepository.loadStatuses(true);
            List<CallerDto> fetchedCallers = callRepository.loadCallers();
            if (fetched != null) {
                // firstFetch decides whether a default status is chosen; later fetches leave
                // selectedStatusId as the user set it.
                boolean firstFetch = statuses.isEmpty();
                statuses.clear();
                statuses.addAll(fetched);
                for (StatusDto status : statuses) {
                    // On the first fetch the default pick is the first status with slug "new" or
                    // flagged is_default. If none matches, the first status is used. A later
                    // fetch, or a null one, keeps the current choice.
                    if (firstFetch && ("new".equalsIgnoreCase(status.slug) || status.is_default)) {
                        selectedStatusId = status.id;
                        break;
                    }
                }
                if (firstFetch && selectedStatusId == null && !statuses.isEmpty()) {
                    selectedStatusId = statuses.get(0).id;
                }
            }
            // The caller list is cleared even when the fetch returns null, leaving only the all
            // and unassigned entries in the spinner.
            callers.clear();
            if (fetchedCallers != null) {
                if (!fetchedCallers.isEmpty()) {
                    callers.addAll(fetchedCallers);
                }
            }
            // Spinner setup and the first page load need the filled lists and must touch views, so
            // they run in one post on the main thread.
            handler.post(() -> {
                adapter.setShowStatusChip(selectedStatusId == null);
                setLoading(false);
                setupStatusFilter();
                setupCallerFilter();
                updateFilterSummary();
                loadCalls();
            });
        }).start();
    }

    private void loadCalls() {
        // Only one page fetch runs at a time. A request made while one is in flight is kept as
        // one pending reload: the running fetch's rows are dropped and the page is fetched again
        // with the filters and currentPage set meanwhile.
        if (isLoading) {
            reloadPending = true;
            return;
        }
        reloadPending = false;
        setLoading(true);

        // Fast perceived load: show cached calls immediately while refresh runs.
        if (!manualRefreshTriggered && !lastLoaded.isEmpty()) {
            adapter.submit(lastLoaded);
            binding.emptyState.setVisibility(lastLoaded.isEmpty() ? View.VISIBLE : View.GONE);
        }

        new Thread(() -> {
            // Statuses are fetched again on a manual refresh or while the list is empty; a null or
            // empty result keeps the current list.
            if (manualRefreshTriggered || statuses.isEmpty()) {
                List<StatusDto> fetched = callRepository.loadStatuses(true);
                if (fetched != null && !fetched.isEmpty()) {
                    // The list is replaced on the main thread, which reads it.
                    handler.post(() -> {
                        statuses.clear();
                        statuses.addAll(fetched);
                    });
                }
            }

            // currentDateFilters gives no bounds, so from and to are sent as null.
            String[] dates = currentDateFilters();
            CallRepository.CallPageResult result = callRepository.fetchCalls(
                    currentPage,
                    selectedStatusId,
                    dates[0],
                    dates[1],
                    currentQuery.isEmpty() ? null : currentQuery
            );
            PagedResponse<CallDto> response = result.page;
            // A null response or null data is treated as an empty page, so the list is emptied and
            // the empty state shown.
            List<CallDto> data = response != null && response.data != null ? response.data : new ArrayList<>();

            // Caller and follow-up filtering and sorting run on the worker thread, using the
            // filter values as they are when it gets here.
            List<CallDto> processed = applySortAndFilter(data);
            handler.post(() -> {
                // isLoading is cleared before the reloadPending check so the repeated loadCalls
                // passes the guard at the top.
                setLoading(false);
                if (reloadPending) {
                    loadCalls();
                    return;
                }
                adapter.setShowStatusChip(selectedStatusId == null);
                adapter.submit(processed);
                lastLoaded = processed;
                binding.emptyState.setVisibility(processed.isEmpty() ? View.VISIBLE : View.GONE);
                if (response != null && response.meta != null) {
                    // The server's page numbers replace the local ones, clamped to at least 1, so
                    // the buttons stay within what the server reports.
                    currentPage = Math.max(1, response.meta.current_page);
                    lastPage = Math.max(1, response.meta.last_page);
                    totalItems = response.meta.total;
                    updatePaginationUi();
                    hideOfflineOverlay();
                }
                // On failure the list is already empty; the error banner and offline overlay are
                // shown and both page buttons disabled until a later success.
                if (response == null) {
                    String message = result.error != null ? result.error : getString(R.string.error_generic);
                    showErrorBanner(message);
                    binding.pageMeta.setText("");
                    binding.prevPageButton.setEnabled(false);
                    binding.nextPageButton.setEnabled(false);
                    showOfflineOverlay();
                }
                // The flag is cleared only after a fetch completes, so it also covers the fetch
                // that started from a pending reload.
                if (manualRefreshTriggered) {
                    Toast.makeText(this, "Refreshed", Toast.LENGTH_SHORT).show();
                    manualRefreshTriggered = false;
                }
            });
        }).start();
    }

    /**
     * Filtering one server page on the client can leave fewer rows than the server sent, while
     * totalItems still counts the server's own matches.
     */
    private List<CallDto> applySortAndFilter(List<CallDto> source) {
        List<CallDto> filtered = new ArrayList<>();
        for (CallDto call : source) {
            if (!matchesCaller(call)) {
                continue;
            }
            if (followUpsOnly && (call.follow_up_at == null || call.follow_up_at.isEmpty())) {
                continue;
            }
            filtered.add(call);
        }
        // newest first by incoming time
        filtered.sort((a, b) -> {
            long ta = parseInstantMillis(a.received_at);
            long tb = parseInstantMillis(b.received_at);
            return Long.compare(tb, ta);
        });
        return filtered;
    }

    /**
     * Accepts only the forms Instant.parse reads; null or anything else gives 0 instead of
     * throwing.
     */
    private long parseInstantMillis(String iso) {
        if (iso == null) {
            return 0;
        }
        try {
            return Instant.parse(iso).toEpochMilli();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /**
     * Index 0 is the lower bound and index 1 the upper; both are null, so no date bounds reach the
     * repository, the export or the report.
     */
    private String[] currentDateFilters() {
        return new String[]{null, null};
    }

    /**
     * Showing resets alpha and offset before fading in; hiding keeps the panel visible until the
     * fade ends and only then sets it GONE.
     */
    private void toggleFilters() {
        filtersVisible = !filtersVisible;
        View panel = binding.filterPanel;
        if (filtersVisible) {
            panel.setVisibility(View.VISIBLE);
            panel.setAlpha(0f);
            panel.setTranslationY(-20f);
            panel.animate().alpha(1f).translationY(0f).setDuration(200).start();
        } else {
            panel.animate().alpha(0f).translationY(-12f).setDuration(160).withEndAction(() -> panel.setVisibility(View.GONE)).start();
        }
    }

    /**
     * With -1, only calls with no assigned caller match; with an id, the call's assigned caller
     * must have that id.
     */
    private boolean matchesCaller(CallDto call) {
        if (selectedCallerId == null) {
            return true;
        }
        if (selectedCallerId == -1) {
            return call.assigned_caller == null;
        }
        return call.assigned_caller != null && call.assigned_caller.id == selectedCallerId;
    }

    /**
     * Text is filled from current page, last page and total; the buttons are enabled only when a
     * move in that direction stays in range.
     */
    private void updatePaginationUi() {
        binding.pageMeta.setText(getString(R.string.pagination_meta_text, currentPage, lastPage, totalItems));
        binding.prevPageButton.setEnabled(currentPage > 1);
        binding.nextPageButton.setEnabled(currentPage < lastPage);
    }

    /**
     * Keeps follow-ups at or after now, earliest first. Unparsable times give 0, which is in the
     * past, so those calls are left out.
     */
    private List<CallDto> upcomingFollowUps(List<CallDto> source) {
        List<CallDto> due = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (CallDto call : source) {
            if (call.follow_up_at == null || call.follow_up_at.isEmpty()) continue;
            long ts = parseInstantMillis(call.follow_up_at);
            if (ts >= now) {
                due.add(call);
            }
        }
        due.sort((a, b) -> Long.compare(parseInstantMillis(a.follow_up_at), parseInstantMillis(b.follow_up_at)));
        return due;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pending CSV is cleared and the export button restored after any picker result,
        // including a cancel.
        if (requestCode == EXPORT_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null && pendingCsvData != null) {
                Uri uri = data.getData();
                // try-with-resources closes the stream; a null stream or a write failure lands in
                // the catch and shows the generic error.
                try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                    out.write(pendingCsvData.getBytes(StandardCharsets.UTF_8));
                    Toast.makeText(this, R.string.export_done, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
                }
            }
            pendingCsvData = null;
            pendingCsvFileName = null;
            setExporting(false);
        }
    }

    private void exportCsv() {
        // One export at a time, and none while a page load is in flight.
        if (isLoading || exporting) return;
        setExporting(true);
        new Thread(() -> {
            String[] dates = currentDateFilters();
            // The server filters by status, dates and search; the lines below apply the caller and
            // follow-up filters as the list does.
            CallRepository.AllCallResult all = callRepository.fetchAllCalls(
                    selectedStatusId,
                    dates[0],
                    dates[1],
                    currentQuery.isEmpty() ? null : currentQuery
            );
            handler.post(() -> {
                if (all.error != null) {
                    pendingCsvData = null;
                    pendingCsvFileName = null;
                    setExporting(false);
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
                    return;
                }
                List<CallDto> calls = new ArrayList<>(all.calls);
                calls.removeIf(c -> !matchesCaller(c));
                if (followUpsOnly) {
                    calls.removeIf(c -> c.follow_up_at == null || c.follow_up_at.isEmpty());
                }
                if (calls.isEmpty()) {
                    pendingCsvData = null;
                    pendingCsvFileName = null;
                    setExporting(false);
                    Toast.makeText(this, R.string.empty_calls, Toast.LENGTH_SHORT).show();
                    return;
                }
                pendingCsvData = buildCsv(calls);
                // The name uses local time down to the minute, so two exports in the same minute
                // suggest the same file name.
                pendingCsvFileName = "dialsplit-manager-" + new SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(new Date()) + ".csv";
                // The truncation toast shows how many rows remain after client filtering against
                // the server's total.
                if (all.truncated) {
                    Toast.makeText(this, getString(R.string.export_truncated, calls.size(), all.totalAvailable), Toast.LENGTH_LONG).show();
                }
                launchExportPicker();
            });
        }).start();
    }

    private void launchExportPicker() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_TITLE, pendingCsvFileName != null ? pendingCsvFileName : "calls.csv");
        // The spinner is hidden while the picker is open, but exporting stays true until
        // onActivityResult.
        binding.dashboardLoading.setVisibility(View.GONE);
        startActivityForResult(intent, EXPORT_REQUEST_CODE);
    }

    private String buildCsv(List<CallDto> calls) {
        StringBuilder sb = new StringBuilder();
        // Nine columns: ID and Blocked are written as is, every other field goes through
        // csvEscape.
        sb.append("ID,Number,Contact,Status,Assigned To,Received At,Follow Up,Note,Blocked\n");
        for (CallDto call : calls) {
            sb.append(call.id).append(",");
            sb.append(csvEscape(call.incoming_number)).append(",");
            sb.append(csvEscape(call.contact_name)).append(",");
            sb.append(csvEscape(call.status != null ? call.status.name : null)).append(",");
            // A call with no assigned caller is written as "Unassigned" instead of an empty field.
            sb.append(csvEscape(call.assigned_caller != null ? call.assigned_caller.name : "Unassigned")).append(",");
            sb.append(csvEscape(Formatters.formatDateTime(call.received_at))).append(",");
            sb.append(csvEscape(call.follow_up_at != null ? Formatters.formatDateTime(call.follow_up_at) : "")).append(",");
            sb.append(csvEscape(call.latest_note)).append(",");
            sb.append(call.is_blocked ? "Yes" : "No").append("\n");
        }
        return sb.toString();
    }

    /**
     * Every field is quoted and inner quotes are doubled, so He said "hi" becomes "He said
     * ""hi""", which keeps commas and line breaks inside one field; null gives an empty quoted
     * field.
     */
    private String csvEscape(String value) {
        if (value == null) {
            return "\"\"";
        }
        String sanitized = value.replace("\"", "\"\"");
        return "\"" + sanitized + "\"";
    }

    private void openReport() {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("status_id", selectedStatusId);
        intent.putExtra("status_label", currentStatusLabel());
        String[] dates = currentDateFilters();
        intent.putExtra("date_from", dates[0]);
        intent.putExtra("date_to", dates[1]);
        intent.putExtra("search", currentQuery);
        intent.putExtra("follow_ups_only", followUpsOnly);
        // An int extra cannot hold null, so Integer.MIN_VALUE stands for no caller filter; -1
        // still means unassigned.
        intent.putExtra("caller_id", selectedCallerId != null ? selectedCallerId : Integer.MIN_VALUE);
        intent.putExtra("caller_label", currentCallerLabel());
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Disables the export button and swaps its label while a CSV is being fetched or saved.
     */
    private void setExporting(boolean inProgress) {
        exporting = inProgress;
        binding.exportButton.setEnabled(!inProgress);
        binding.exportButton.setText(inProgress ? R.string.export_in_progress : R.string.export_button);
        binding.dashboardLoading.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Clearing the flag also stops the swipe-to-refresh spinner, whether the load came from a
     * swipe or not.
     */
    private void setLoading(boolean loading) {
        isLoading = loading;
        binding.loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.dashboardLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    private void showOfflineOverlay() {
        binding.offlineOverlay.setVisibility(View.VISIBLE);
        // The retry listener is set each time the overlay is shown; it restarts from page 1.
        binding.retryButton.setOnClickListener(v -> {
            currentPage = 1;
            loadCalls();
        });
    }

    private void hideOfflineOverlay() {
        binding.offlineOverlay.setVisibility(View.GONE);
    }

    private void showErrorBanner(String message) {
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_LONG)
                .setBackgroundTint(getColor(R.color.mutedSurface))
                .setTextColor(getColor(R.color.textPrimary))
                .show();
    }

    private void registerNetworkCallback() {
        if (connectivityManager == null) {
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        // Requests any network with internet capability.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // onAvailable is not called on the main thread, so the check and reload are
                // posted; a reload happens only if the offline overlay is showing.
                handler.post(() -> {
                    if (binding.offlineOverlay.getVisibility() == View.VISIBLE) {
                        hideOfflineOverlay();
                        currentPage = 1;
                        loadCalls();
                    }
                });
            }
        };
        // If registration throws, the exception is ignored and the screen simply gets no automatic
        // reload when a network returns.
        try {
            connectivityManager.registerNetworkCallback(request, networkCallback);
        } catch (Exception ignored) {
        }
    }
}
