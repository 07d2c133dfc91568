/*
 * Shows one call's details and lets the user change its status, contact name, note and follow-up
 * time, assign, unassign, auto-assign or block it, and open a dialer or WhatsApp for its number.
 * Each repository request runs on a new plain thread, and its result is posted back to the
 * main-looper handler. There the shared fields currentCall, statuses and callers are replaced, and
 * the bind methods redraw the views from them. callId must come from the intent before loadData
 * runs. Three cache fields keep the last non-empty number, contact name and received time, so a
 * response that lacks them still leaves something to show.
 */
package com.syreno.manager.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syreno.manager.R;
import com.syreno.manager.databinding.ActivityCallDetailBinding;
import com.syreno.manager.network.dto.CallDetailResponse;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.network.dto.CallerDto;
import com.syreno.manager.network.dto.StatusDto;
import com.syreno.manager.network.dto.StatusLogDto;
import com.syreno.manager.network.dto.UpdateStatusResponse;
import com.syreno.manager.repository.CallRepository;
import com.syreno.manager.session.SessionManager;
import com.syreno.manager.ui.adapter.TimelineAdapter;
import com.syreno.manager.util.Formatters;
import com.syreno.manager.util.UiAnimations;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Expects a positive int extra "call_id" and an optional string extra "call_number"; without a
 * usable id the screen closes at once.
 */
public class CallDetailActivity extends AppCompatActivity {

    /**
     * Follow-up times are sent with an explicit offset. For example, 14:30 picked in a +02:00 zone
     * is formatted as a value ending in T14:30:00+02:00.
     */
    private static final DateTimeFormatter FOLLOW_UP_FORMATTER = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

    private ActivityCallDetailBinding binding;
    private CallRepository callRepository;
    private SessionManager sessionManager;
    private TimelineAdapter timelineAdapter;
    /**
     * Starts from the intent extra and is overwritten by the server id whenever that id is
     * positive.
     */
    private int callId;
    /**
     * Fallback number from the intent, used before the first load and whenever the server number
     * is missing.
     */
    private String seedNumber;
    private CallDto currentCall;
    /**
     * Index i here is position i in the status spinner; attemptUpdate depends on this one-to-one
     * order.
     */
    private List<StatusDto> statuses = new ArrayList<>();
    /**
     * Callers appear in the caller spinner shifted by two positions, after the two fixed entries
     * added in bindCallers.
     */
    private List<CallerDto> callers = new ArrayList<>();
    /**
     * Worker threads post every result through this handler so that views and fields are only
     * touched on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last non-empty contact name seen, from the server or typed into an update.
     */
    private String contactNameCache;
    private String incomingCache;
    private String receivedAtCache;

    /**
     * Returns the lowercased slug, falling back to the lowercased name, or "" for a null status; a
     * status with no slug and the name "Callback" gives "callback".
     */
    private String statusKey(StatusDto status) {
        if (status == null) {
            return "";
        }
        if (status.slug != null && !status.slug.isEmpty()) {
            return status.slug.toLowerCase();
        }
        return status.name != null ? status.name.toLowerCase() : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCallDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        callRepository = new CallRepository();
        sessionManager = new SessionManager(this);
        timelineAdapter = new TimelineAdapter();

        binding.timelineRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.timelineRecycler.setAdapter(timelineAdapter);

        // A missing extra yields -1, which the check below rejects with a toast before any request
        // is made.
        callId = getIntent().getIntExtra("call_id", -1);
        seedNumber = getIntent().getStringExtra("call_number");
        if (callId <= 0) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Shows the passed number right away, so the title is not blank while the detail request
        // is still running.
        if (seedNumber != null && !seedNumber.isEmpty()) {
            binding.callNumberTitle.setText(seedNumber);
        }

        setupActions();
        UiAnimations.playIntro(binding.callNumberTitle, binding.updateCard, binding.timelineHeader);
        // Runs after setupActions; the buttons are live during loading, but currentCall stays null
        // until the response is bound.
        loadData();
    }

    private void setupActions() {
        binding.backButton.setOnClickListener(v -> finish());
        binding.callButton.setOnClickListener(v -> openDialer());
        binding.whatsappButton.setOnClickListener(v -> openWhatsApp());
        binding.updateButton.setOnClickListener(v -> attemptUpdate());
        binding.assignButton.setOnClickListener(v -> assignSelectedCaller());
        binding.unassignButton.setOnClickListener(v -> unassignCaller());
        binding.topUnassignButton.setOnClickListener(v -> unassignCaller());
        binding.topAutoAssignButton.setOnClickListener(v -> autoAssignCaller());
        binding.blockButton.setOnClickListener(v -> blockCaller());
    }

    /**
     * Fetches the detail and then the caller list one after the other on a single worker thread,
     * then applies both in one posted block.
     */
    private void loadData() {
        setLoading(true);
        new Thread(() -> {
            CallDetailResponse resp = callRepository.fetchCallDetail(callId);
            List<CallerDto> fetchedCallers = callRepository.loadCallers();
            handler.post(() -> {
                // A missing response or missing call data closes the screen, because every later
                // action needs currentCall.
                if (resp == null || resp.data == null) {
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
                    finish();
                    setLoading(false);
                    return;
                }
                currentCall = resp.data;
                // Takes statuses from the response when it has any, otherwise keeps the current
                // list, and only if that is empty loads them from the repository.
                if (resp.statuses != null && !resp.statuses.isEmpty()) {
                    statuses = resp.statuses;
                } else if (statuses.isEmpty()) {
                    statuses = callRepository.loadStatuses(true);
                }
                // A null caller list becomes empty, so the spinner still gets its two fixed
                // entries.
                callers = fetchedCallers != null ? fetchedCallers : new ArrayList<>();
                // currentCall and callers are set before any binding, because bindStatuses and
                // bindCallers read currentCall to choose their selections.
                bindCall();
                bindStatuses();
                bindCallers();
                bindTimeline(resp.timeline != null ? resp.timeline : new ArrayList<>());
                setLoading(false);
            });
        }).start();
    }

    /**
     * Rebuilds the header and input fields from currentCall and refreshes the number, name and
     * received-time caches as a side effect.
     */
    private void bindCall() {
        if (currentCall == null) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The title number is the server number; if that is null, the last cached number is used,
        // and then the number passed in the intent. With none of them it reads "Unknown", as in the list.
        String numberDisplay = currentCall.incoming_number != null ? currentCall.incoming_number : seedNumber;
        if (currentCall.incoming_number != null && !currentCall.incoming_number.isEmpty()) {
            incomingCache = currentCall.incoming_number;
        } else if (incomingCache != null) {
            numberDisplay = incomingCache;
        }
        if (numberDisplay == null) numberDisplay = "Unknown";
        // Uses the server name when it is non-empty and caches it; otherwise it falls back to the
        // cached name. With a name of "Front desk" and the number +1555, the title reads "Front
        // desk • +1555".
        String displayName = currentCall.contact_name;
        if (displayName != null && !displayName.isEmpty()) {
            contactNameCache = displayName;
        } else if (contactNameCache != null && !contactNameCache.isEmpty()) {
            displayName = contactNameCache;
        }
        if (displayName != null && !displayName.isEmpty()) {
            binding.callNumberTitle.setText(displayName + " • " + numberDisplay);
        } else {
            binding.callNumberTitle.setText(numberDisplay);
        }
        // Keeps the existing id when the server sends 0 or a negative id.
        callId = currentCall.id > 0 ? currentCall.id : callId;
        if (currentCall.received_at != null && !currentCall.received_at.isEmpty()) {
            receivedAtCache = currentCall.received_at;
        }
        // Uses the server time when present, otherwise the last cached one.
        String receivedIso = (currentCall.received_at != null && !currentCall.received_at.isEmpty()) ? currentCall.received_at : receivedAtCache;
        String receivedLabel = Formatters.formatDateTime(receivedIso);
        if (currentCall.follow_up_at != null && !currentCall.follow_up_at.isEmpty()) {
            receivedLabel = receivedLabel + " • Follow-up " + Formatters.formatDateTime(currentCall.follow_up_at);
        }
        String assignee;
        if (currentCall.assigned_caller != null && currentCall.assigned_caller.name != null) {
            assignee = currentCall.assigned_caller.name;
        } else {
            assignee = getString(R.string.report_unassigned);
        }
        if (currentCall.is_blocked) {
            assignee = assignee + " • " + getString(R.string.blocked_label);
        }
        // Produces "<received> • Follow-up <time> • <assigned label>: <caller>", with " • <blocked
        // label>" appended to the caller when the call is blocked.
        binding.callReceivedAt.setText(receivedLabel + " • " + getString(R.string.assigned_to_label) + ": " + assignee);
        // The name field shows only the server name, not the cache, and the note field is cleared
        // on every bind, so it empties after each successful update.
        binding.nameInput.setText(currentCall.contact_name != null ? currentCall.contact_name : "");
        binding.noteInput.setText("");
    }

    /**
     * When no statuses are held, it tries the repository cache first and only then a fresh load.
     */
    private void bindStatuses() {
        if (statuses.isEmpty()) {
            List<StatusDto> cached = callRepository.getCachedStatuses();
            if (cached != null && !cached.isEmpty()) {
                statuses = cached;
            } else {
                statuses = callRepository.loadStatuses(true);
            }
        }
        List<String> labels = new ArrayList<>();
        int selectedIndex = 0;
        // The spinner selects the entry whose id matches the call's current status; when none
        // matches, or the call has no status, it stays on index 0.
        for (int i = 0; i < statuses.size(); i++) {
            StatusDto status = statuses.get(i);
            labels.add(status.name);
            if (currentCall != null && currentCall.status != null && currentCall.status.id == status.id) {
                selectedIndex = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, labels);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.statusSpinner.setAdapter(adapter);
        // An empty adapter has no position to select, so the selection call is skipped.
        if (!statuses.isEmpty()) {
            binding.statusSpinner.setSelection(selectedIndex);
        }
        binding.statusSpinner.setPopupBackgroundResource(R.drawable.bg_spinner_dropdown);
    }

    /**
     * Builds the labels and a parallel id list: position 0 "all callers" has id null, position 1
     * "unassigned" has id -1, and caller k sits at position k+2.
     */
    private void bindCallers() {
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
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, labels);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.callerSpinner.setAdapter(adapter);
        Integer currentId = (currentCall != null && currentCall.assigned_caller != null) ? currentCall.assigned_caller.id : null;
        // Defaults to the "unassigned" entry when there is no assignee or its id is not in the
        // list. For example, with callers [id 7, id 9] assigned to 9, the ids are [null, -1, 7, 9]
        // and index 3 is selected.
        int selectedIndex = 1;
        if (currentId != null) {
            for (int i = 0; i < ids.size(); i++) {
                Integer id = ids.get(i);
                if (id != null && id.equals(currentId)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // Passing false sets the selection without animating the change.
        binding.callerSpinner.setSelection(Math.max(0, selectedIndex), false);
        binding.callerSpinner.setPopupBackgroundResource(R.drawable.bg_spinner_dropdown);
    }

    /**
     * Shows the log count on the badge and displays the empty view only when there are no entries.
     */
    private void bindTimeline(List<StatusLogDto> logs) {
        timelineAdapter.submit(logs);
        binding.timelineBadge.setText(String.valueOf(logs.size()));
        binding.timelineEmpty.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks the input, then either asks for a follow-up time or sends the update straight away,
     * depending on the chosen status.
     */
    private void attemptUpdate() {
        if (currentCall == null || statuses.isEmpty()) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner position indexes statuses directly; this is valid only while the list is the
        // one last bound in bindStatuses.
        int selectedIndex = binding.statusSpinner.getSelectedItemPosition();
        if (selectedIndex < 0 || selectedIndex >= statuses.size()) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            return;
        }
        StatusDto selected = statuses.get(selectedIndex);
        String note = Objects.toString(binding.noteInput.getText(), "").trim();
        String contactName = Objects.toString(binding.nameInput.getText(), "").trim();
        // A blank name is filled, in this order, from the server name, the server number or the
        // intent number, and written back into the field. Because of this, a status that requires
        // a name passes whenever any number is known.
        if (contactName.isEmpty()) {
            if (currentCall != null && currentCall.contact_name != null && !currentCall.contact_name.isEmpty()) {
                contactName = currentCall.contact_name;
            } else if (currentCall != null && currentCall.incoming_number != null && !currentCall.incoming_number.isEmpty()) {
                contactName = currentCall.incoming_number;
            } else if (seedNumber != null && !seedNumber.isEmpty()) {
                contactName = seedNumber;
            }
            binding.nameInput.setText(contactName);
        }
        // When a name is still required and missing, the field shows an error and nothing is sent.
        if (requiresContactName(selected, contactName)) {
            binding.nameLayout.setError(getString(R.string.contact_name_required));
            binding.nameLayout.requestFocus();
            return;
        }
        binding.nameLayout.setError(null);
        if (requiresFollowUp(selected)) {
            promptForFollowUp(selected, note, contactName);
        } else {
            performStatusUpdate(selected, note, contactName, null);
        }
    }

    /**
     * A null require_contact_name flag counts as false; the check fails only when the flag is TRUE
     * and the name is null or empty.
     */
    private boolean requiresContactName(StatusDto targetStatus, String contactName) {
        boolean require = targetStatus != null && Boolean.TRUE.equals(targetStatus.require_contact_name);
        return require && (contactName == null || contactName.isEmpty());
    }

    /**
     * Only an explicit TRUE flag asks for a follow-up time, and a null flag skips the prompt.
     */
    private boolean requiresFollowUp(StatusDto targetStatus) {
        return targetStatus != null && Boolean.TRUE.equals(targetStatus.require_follow_up_time);
    }

    /**
     * Opens a date picker and then a 12-hour time picker, both preset to now. The update is sent
     * only after a time is chosen, so cancelling either dialog sends nothing.
     */
    private void promptForFollowUp(StatusDto targetStatus, String note, String contactName) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            TimePickerDialog timePicker = new TimePickerDialog(this, (timeView, hourOfDay, minute) -> {
                // The picker's month is zero-based and ZonedDateTime's is one-based, so picker
                // month 2 becomes month 3. The time is taken as local time in the device zone.
                ZonedDateTime zonedDateTime = ZonedDateTime.of(year, month + 1, dayOfMonth, hourOfDay, minute, 0, 0, ZoneId.systemDefault());
                String followUpIso = zonedDateTime.format(FOLLOW_UP_FORMATTER);
                performStatusUpdate(targetStatus, note, contactName, followUpIso);
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            timePicker.show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    /**
     * Sends the update on a worker thread. On success it merges the caches into the returned call
     * and rebinds; on failure it reloads from the server.
     */
    private void performStatusUpdate(StatusDto selected, String note, String contactName, String followUpAt) {
        // An empty note with a follow-up time becomes "Follow-up at <formatted time>", so the log
        // entry is not blank.
        if ((note == null || note.isEmpty()) && followUpAt != null && !followUpAt.isEmpty()) {
            note = "Follow-up at " + Formatters.formatDateTime(followUpAt);
        }
        // Caches the name before the request, so that a reply with no name can still show it.
        if (contactName != null && !contactName.isEmpty()) {
            contactNameCache = contactName;
        }
        // Prefers the loaded call's id and falls back to callId; an id that is not positive is
        // refused before any request.
        int targetId = (currentCall != null && currentCall.id > 0) ? currentCall.id : callId;
        if (targetId <= 0) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            return;
        }
        // The lambda needs an effectively final copy because note may have been reassigned above.
        final String finalNote = note;
        setLoading(true);
        new Thread(() -> {
            UpdateStatusResponse result = callRepository.updateStatus(targetId, selected.id, finalNote, contactName, followUpAt);
            handler.post(() -> {
                setLoading(false);
                if (result != null && result.data != null) {
                    CallDto updated = result.data;
                    // An empty received time in the reply is filled from the cache; a non-null one
                    // refreshes the cache.
                    if ((updated.received_at == null || updated.received_at.isEmpty()) && receivedAtCache != null) {
                        updated.received_at = receivedAtCache;
                    } else if (updated.received_at != null) {
                        receivedAtCache = updated.received_at;
                    }
                    if ((updated.contact_name == null || updated.contact_name.isEmpty()) && contactNameCache != null) {
                        updated.contact_name = contactNameCache;
                    }
                    // A missing number in the reply is restored from the cache; otherwise the
                    // cache takes the reply's number.
                    if ((updated.incoming_number == null || updated.incoming_number.isEmpty()) && incomingCache != null) {
                        updated.incoming_number = incomingCache;
                    } else if (updated.incoming_number != null) {
                        incomingCache = updated.incoming_number;
                    }
                    currentCall = updated;
                    callId = updated.id > 0 ? updated.id : targetId;
                    bindCall();
                    // Statuses are rebound only when the reply carries some; a non-null timeline
                    // replaces the shown one, even when it is empty.
                    if (result.statuses != null && !result.statuses.isEmpty()) {
                        statuses = result.statuses;
                        bindStatuses();
                    }
                    if (result.timeline != null) {
                        bindTimeline(result.timeline);
                    }
                    Toast.makeText(this, R.string.status_update_success, Toast.LENGTH_SHORT).show();
                } else {
                    // After a failed update the screen refetches the call, so it shows the
                    // server's state and not the edited fields.
                    reloadCall();
                    Toast.makeText(this, R.string.status_update_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    /**
     * Refetches the current callId and rebinds everything except the caller list itself, which
     * keeps its loaded entries. A failed fetch changes nothing and shows no message.
     */
    private void reloadCall() {
        new Thread(() -> {
            CallDetailResponse resp = callRepository.fetchCallDetail(callId);
            handler.post(() -> {
                if (resp != null && resp.data != null) {
                    currentCall = resp.data;
                    if (resp.statuses != null && !resp.statuses.isEmpty()) {
                        statuses = resp.statuses;
                        bindStatuses();
                    }
                    bindCall();
                    bindCallers();
                    bindTimeline(resp.timeline != null ? resp.timeline : new ArrayList<>());
                }
            });
        }).start();
    }

    private void openDialer() {
        // Once a call is loaded, its number is used even when null, which leads to the error
        // toast; seedNumber is used only before the first load.
        String number = currentCall != null ? currentCall.incoming_number : seedNumber;
        if (number == null) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse("tel:" + Formatters.sanitizeNumber(number));
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        PackageManager pm = getPackageManager();
        // Pins the intent to the first dialer that is neither this app nor com.syreno.user. If none
        // qualifies, the intent stays unpinned and the system picks a handler.
        List<ResolveInfo> targets = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : targets) {
            String pkg = info.activityInfo.packageName;
            if (!getPackageName().equals(pkg) && !"com.syreno.user".equals(pkg)) {
                intent.setPackage(pkg);
                break;
            }
        }
        // Any failure to start the activity ends in a toast and does not propagate.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a chat for the call's number with the message template filled in, through whichever
     * WhatsApp apps are installed or through the web link.
     */
    private void openWhatsApp() {
        String numberRaw = currentCall != null ? currentCall.incoming_number : seedNumber;
        if (numberRaw == null) {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show();
            return;
        }
        String number = Formatters.sanitizeNumber(numberRaw);
        // The template's {number} placeholder gets the raw number, while the link path uses the
        // sanitized one.
        String message = sessionManager.getTemplateOrDefault().replace("{number}", numberRaw);
        // URLEncoder does form encoding, so spaces in the message become '+'.
        String encoded = URLEncoder.encode(message, StandardCharsets.UTF_8);
        List<String> targets = new ArrayList<>();
        // The order of this list matches the dialog labels below.
        if (isAppInstalled("com.whatsapp")) targets.add("com.whatsapp");
        if (isAppInstalled("com.whatsapp.w4b")) targets.add("com.whatsapp.w4b");
        // When neither app is installed, the link is opened unpinned, so the system picks a
        // handler such as a browser.
        if (targets.isEmpty()) {
            Uri webUri = Uri.parse("https://wa.me/" + number + "?text=" + encoded);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
            startActivity(webIntent);
            return;
        }
        if (targets.size() == 1) {
            launchWhatsApp(targets.get(0), number, encoded);
            return;
        }
        // Both installed: let user choose
        CharSequence[] labels = new CharSequence[] { "WhatsApp", "WhatsApp Business" };
        // Item index 0 maps to the first package and any other index to the second, matching the
        // label order.
        new AlertDialog.Builder(this)
                .setTitle("Send via")
                .setItems(labels, (d, which) -> {
                    if (which == 0) {
                        launchWhatsApp("com.whatsapp", number, encoded);
                    } else {
                        launchWhatsApp("com.whatsapp.w4b", number, encoded);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Any exception from the lookup, including a package that is not found, is reported as not
     * installed.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries the link pinned to the given package; if no activity there can take it, the same link
     * is reopened unpinned.
     */
    private void launchWhatsApp(String packageName, String number, String encodedMessage) {
        Uri waUri = Uri.parse("https://wa.me/" + number + "?text=" + encodedMessage);
        Intent intent = new Intent(Intent.ACTION_VIEW, waUri);
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent fallback = new Intent(Intent.ACTION_VIEW, waUri);
            startActivity(fallback);
        }
    }

    /**
     * Disables every button that starts a server request while one is running, so they cannot be
     * tapped again; back, call and WhatsApp stay enabled.
     */
    private void setLoading(boolean loading) {
        binding.detailLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.updateButton.setEnabled(!loading);
        binding.assignButton.setEnabled(!loading);
        binding.unassignButton.setEnabled(!loading);
        binding.topUnassignButton.setEnabled(!loading);
        binding.topAutoAssignButton.setEnabled(!loading);
        binding.blockButton.setEnabled(!loading);
    }

    /**
     * Maps the spinner position back to a caller. For example, position 3 maps to callers.get(1).
     * Positions 0 and 1 both end up sending no caller id.
     */
    private void assignSelectedCaller() {
        int position = binding.callerSpinner.getSelectedItemPosition();
        Integer target = null;
        if (position > 1 && position - 2 < callers.size()) {
            target = callers.get(position - 2).id;
        } else if (position == 1) {
            target = -1; // unassigned
        }
        // The -1 marker for "unassigned" is turned into null, so the request matches the one
        // unassignCaller sends.
        if (target != null && target == -1) target = null;
        setLoading(true);
        Integer finalTarget = target;
        new Thread(() -> {
            CallDto updated = callRepository.assignCall(callId, "manual", finalTarget);
            handler.post(() -> {
                setLoading(false);
                // A null reply leaves currentCall unchanged and only shows the failure toast.
                if (updated != null) {
                    currentCall = updated;
                    bindCall();
                    bindCallers();
                    Toast.makeText(this, "Assignment saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Unable to update assignment", Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /**
     * Sends a manual assignment with no caller id and, on success, rebinds the header and caller
     * spinner from the returned call.
     */
    private void unassignCaller() {
        setLoading(true);
        new Thread(() -> {
            CallDto updated = callRepository.assignCall(callId, "manual", null);
            handler.post(() -> {
                setLoading(false);
                if (updated != null) {
                    currentCall = updated;
                    bindCall();
                    bindCallers();
                    Toast.makeText(this, "Unassigned", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Unable to unassign", Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /**
     * Sends mode "auto" with no caller id; the returned call replaces currentCall just as in the
     * manual paths.
     */
    private void autoAssignCaller() {
        setLoading(true);
        new Thread(() -> {
            CallDto updated = callRepository.assignCall(callId, "auto", null);
            handler.post(() -> {
                setLoading(false);
                if (updated != null) {
                    currentCall = updated;
                    bindCall();
                    bindCallers();
                    Toast.makeText(this, "Auto-assigned", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Auto-assign failed", Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    /**
     * The block request returns only a flag, so on success the call is refetched to show the
     * blocked label.
     */
    private void blockCaller() {
        setLoading(true);
        new Thread(() -> {
            boolean blocked = callRepository.blockCall(callId);
            handler.post(() -> {
                setLoading(false);
                if (blocked) {
                    reloadCall();
                    Toast.makeText(this, "Blocked", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Unable to block", Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }
}
