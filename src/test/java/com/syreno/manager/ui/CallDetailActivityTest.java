/*
 * Drives CallDetailActivity under Robolectric against the stub. Each test opens it with call_id
 * and call_number extras and waits until the loading view hides or the activity finishes, then
 * acts on its views and checks the result. Several tests reread the call through CallRepository,
 * so a passing test shows the change reached the server and not just the screen. The tests cover
 * the header, spinners and timeline, status updates (including the date-then-time prompt for
 * follow-ups and the required contact name), assignment, blocking, and the dial and WhatsApp
 * intents.
 */
package com.syreno.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.syreno.manager.R;
import com.syreno.manager.StubSupport;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.repository.CallRepository;
import com.syreno.manager.session.SessionManager;
import com.syreno.manager.util.Formatters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CallDetailActivityTest extends StubSupport {
    private CallDetailActivity activity;

    /**
     * Runs the full activity lifecycle with the given extras, then waits for the first load to
     * settle.
     */
    private void open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallDetailActivity.class).putExtras(extras);
        activity = Robolectric.buildActivity(CallDetailActivity.class, intent).setup().get();
        awaitIdle();
    }

    /**
     * Signing in first means the activity's load runs with a session the stub accepts.
     */
    private void open(int callId, String number) {
        signIn();
        open(new Intent().putExtra("call_id", callId).putExtra("call_number", number));
    }

    private void awaitIdle() {
        // A finishing activity counts as idle, so a test that opens without a call id does not
        // wait on a loading view that never hides.
        await(() -> activity.isFinishing() || activity.findViewById(R.id.detailLoading).getVisibility() == View.GONE);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for this exact toast, then for the reload that follows, so the assertions see
     * refreshed views.
     */
    private void clickAndAwaitToast(int id, String toast) {
        activity.findViewById(id).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        awaitIdle();
    }

    /**
     * The position indexes the status spinner; in these tests 3 ends as Closed and 2 as Follow up.
     * The click sends the update with the typed note.
     */
    private void update(int statusPosition, String note) {
        ((Spinner) activity.findViewById(R.id.statusSpinner)).setSelection(statusPosition);
        ((TextView) activity.findViewById(R.id.noteInput)).setText(note);
        activity.findViewById(R.id.updateButton).performClick();
    }

    @Test
    public void showsTheCallItsStatusCallersAndTimeline() {
        // Call 12 loads as New, assigned to the first caller, with one timeline entry.
        open(12, "+1 (555) 0112-012");

        // The same call is read from the repository so the expected time goes through the same
        // formatter rather than a fixed string.
        CallDto call = new CallRepository().fetchCallDetail(12).data;
        assertEquals("Contact 12 • +1 (555) 0112-012", text(R.id.callNumberTitle));
        assertEquals(Formatters.formatDateTime(call.received_at) + " • Assigned to: Asha Rao", text(R.id.callReceivedAt));
        assertEquals("New", ((Spinner) activity.findViewById(R.id.statusSpinner)).getSelectedItem());
        assertEquals("Asha Rao", ((Spinner) activity.findViewById(R.id.callerSpinner)).getSelectedItem());
        assertEquals("1", text(R.id.timelineBadge));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.timelineRecycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.timelineEmpty).getVisibility());
    }

    @Test
    public void closesWithoutACallId() {
        // Without a call_id extra the activity finishes and shows the generic error toast.
        open(new Intent());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusUpdateWithANoteGrowsTheTimeline() {
        open(12, "+1 (555) 0112-012");
        // Closing the call with a note adds one timeline entry, taking the badge from 1 to 2, and
        // leaves the contact name unchanged.
        update(3, "Called back");
        await(() -> activity.getString(R.string.status_update_success).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("2", text(R.id.timelineBadge));
        CallDto call = new CallRepository().fetchCallDetail(12).data;
        assertEquals("Closed", call.status.name);
        assertEquals("Called back", call.latest_note);
        assertEquals("Contact 12", call.contact_name);
    }

    @Test
    public void requiredContactNameStopsTheUpdateOnACallWithNoNameOrNumberUntilOneIsGiven() {
        signIn();
        // Call 7 has neither a contact name nor a number, so its title is Unknown.
        open(new Intent().putExtra("call_id", 7));
        assertEquals("Unknown", text(R.id.callNumberTitle));
        update(1, "Interested caller");

        // The update is stopped before any request: the name field shows its error and the
        // timeline still has one entry.
        assertEquals(activity.getString(R.string.contact_name_required),
                ((TextInputLayout) activity.findViewById(R.id.nameLayout)).getError());
        assertEquals("1", text(R.id.timelineBadge));

        ((TextView) activity.findViewById(R.id.nameInput)).setText("Priya Nair");
        update(1, "Interested caller");
        await(() -> activity.getString(R.string.status_update_success).equals(ShadowToast.getTextOfLatestToast()));
        awaitIdle();
        // Once a name is typed the same update goes through, and the title becomes the name
        // followed by Unknown.
        assertEquals("Priya Nair • Unknown", text(R.id.callNumberTitle));
    }

    @Test
    public void followUpStatusAsksForDateThenTimeAndSendsThem() {
        open(4, "+1 (555) 0104-004");
        // Choosing Follow up with an empty note opens a DatePickerDialog first; confirming it
        // opens a TimePickerDialog, and confirming that sends the update.
        update(2, "");

        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January, which matches the 01 in the expected
        // follow_up_at.
        date.updateDate(2027, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.getString(R.string.status_update_success).equals(ShadowToast.getTextOfLatestToast()));

        CallDto call = new CallRepository().fetchCallDetail(4).data;
        assertEquals("Follow up", call.status.name);
        assertEquals("2027-01-15T14:30:00Z", call.follow_up_at);
        // With no note typed, the stored note is generated from the chosen follow-up time.
        assertEquals("Follow-up at Jan 15, 14:30", call.latest_note);
    }

    @Test
    public void failedUpdateSaysSoAndKeepsTheCall() {
        open(12, "+1 (555) 0112-012");
        // The token is swapped only after the call has loaded, so just the update fails. The
        // header, timeline count and enabled button stay as they were.
        new SessionManager(activity).saveToken("expired-token");
        update(3, "Called back");
        await(() -> activity.getString(R.string.status_update_failed).equals(ShadowToast.getTextOfLatestToast()));
        awaitIdle();

        assertEquals("1", text(R.id.timelineBadge));
        assertEquals("Contact 12 • +1 (555) 0112-012", text(R.id.callNumberTitle));
        assertTrue(activity.findViewById(R.id.updateButton).isEnabled());
    }

    @Test
    public void assignsTheChosenCallerUnassignsAndAutoAssigns() {
        open(12, "+1 (555) 0112-012");

        ((Spinner) activity.findViewById(R.id.callerSpinner)).setSelection(3);
        // Caller spinner position 3 is the second caller. Each action waits for its toast and
        // reload before the header's Assigned to suffix is checked.
        clickAndAwaitToast(R.id.assignButton, "Assignment saved");
        assertTrue(text(R.id.callReceivedAt).endsWith("Assigned to: Ben Okafor"));

        clickAndAwaitToast(R.id.unassignButton, "Unassigned");
        assertTrue(text(R.id.callReceivedAt).endsWith("Assigned to: Unassigned"));

        clickAndAwaitToast(R.id.topAutoAssignButton, "Auto-assigned");
        // Auto-assign picks the first caller in the stub, and the caller spinner follows it.
        assertTrue(text(R.id.callReceivedAt).endsWith("Assigned to: Asha Rao"));
        assertEquals("Asha Rao", ((Spinner) activity.findViewById(R.id.callerSpinner)).getSelectedItem());
    }

    @Test
    public void blockShowsTheBlockedLabelAfterReload() {
        open(12, "+1 (555) 0112-012");
        clickAndAwaitToast(R.id.blockButton, "Blocked");
        // The Blocked label appears only after the reload, so the test waits on the header text
        // rather than checking as soon as the toast shows.
        await(() -> text(R.id.callReceivedAt).endsWith("Asha Rao • Blocked"));
    }

    @Test
    public void dialsAndOpensWhatsAppWithTheSanitizedNumber() {
        // Only the leading plus and the digits are kept, so "+1 (555) 0104-004" becomes
        // +15550104004 in both the tel: and wa.me URIs. The message quotes the number as shown and
        // is URL-encoded as UTF-8.
        open(4, "+1 (555) 0104-004");

        activity.findViewById(R.id.callButton).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+15550104004"), dial.getData());

        activity.findViewById(R.id.whatsappButton).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        String message = "Hi, this is Morgan returning your call to +1 (555) 0104-004.";
        assertEquals("https://wa.me/+15550104004?text=" + URLEncoder.encode(message, StandardCharsets.UTF_8),
                whatsapp.getDataString());
    }
}
