/*
 * Tests CallerListActivity: each test signs in, opens the activity and waits for its loading view
 * to hide before checking the list, the add and edit dialogs, and refresh. Rows are read from the
 * RecyclerView after scrolling to them. The stub's caller list is read back through CallRepository
 * to confirm what reached the server.
 */
package com.syreno.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.manager.R;
import com.syreno.manager.StubSupport;
import com.syreno.manager.network.dto.CallerDto;
import com.syreno.manager.repository.CallRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CallerListActivityTest extends StubSupport {
    private CallerListActivity activity;

    @Before
    public void open() {
        signIn();
        activity = Robolectric.buildActivity(CallerListActivity.class).setup().get();
        awaitLoaded();
    }

    private void awaitLoaded() {
        await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    /**
     * A row has a view holder only once it is laid out, so the method scrolls to the adapter
     * position and waits until the holder exists.
     */
    private View row(int position) {
        RecyclerView recycler = activity.findViewById(R.id.callersRecycler);
        recycler.scrollToPosition(position);
        await(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) activity.findViewById(R.id.callersRecycler)).getAdapter().getItemCount();
    }

    /**
     * Reads the names straight from the server, not from the list on screen.
     */
    private List<String> stubCallerNames() {
        return new CallRepository().loadCallers().stream().map(c -> c.name).collect(Collectors.toList());
    }

    /**
     * Fills both fields and clicks the positive button. ShadowToast.reset clears any earlier
     * toast, so the wait ends only on the toast this save produces; the list reload then finishes
     * before returning.
     */
    private void save(Dialog dialog, String name, String phone) {
        ((TextView) dialog.findViewById(R.id.callerNameInput)).setText(name);
        ((TextView) dialog.findViewById(R.id.callerPhoneInput)).setText(phone);
        ShadowToast.reset();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        awaitLoaded();
    }

    @Test
    public void listsTheStubsCallers() {
        assertEquals(3, rows());
        assertEquals("Asha Rao", text(row(0), R.id.callerName));
        assertEquals("+15550111", text(row(0), R.id.callerPhone));
        assertEquals("Active", text(row(0), R.id.callerStatus));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyState).getVisibility());
    }

    @Test
    public void addRequiresNameAndPhoneThenAddsOnTop() {
        activity.findViewById(R.id.addCallerButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The add dialog starts with the active box checked.
        assertTrue(((CheckBox) dialog.findViewById(R.id.callerActiveCheckbox)).isChecked());
        // A phone of only a space is rejected with a toast, and nothing is created: the stub still
        // has three callers.
        save(dialog, "Dana Lee", " ");
        assertEquals("Name and phone are required", ShadowToast.getTextOfLatestToast());
        assertEquals(3, stubCallerNames().size());

        activity.findViewById(R.id.addCallerButton).performClick();
        save(ShadowDialog.getLatestDialog(), "Dana Lee", "+15550144");
        assertEquals("Caller added", ShadowToast.getTextOfLatestToast());
        // The new caller appears on top at position 0, and the list grows to four rows.
        assertEquals(4, rows());
        assertEquals("Dana Lee", text(row(0), R.id.callerName));
        assertTrue(stubCallerNames().contains("Dana Lee"));
    }

    @Test
    public void editFillsTheDialogFromTheRowAndSavesTheChange() {
        // The third row's caller is inactive, so its dialog opens with the box unchecked.
        row(2).findViewById(R.id.editCallerButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view serves as the parent for text(), since text() looks up the
        // field under a given view.
        assertEquals("Chen Wu", text(dialog.findViewById(android.R.id.content), R.id.callerNameInput));
        assertEquals("+15550133", text(dialog.findViewById(android.R.id.content), R.id.callerPhoneInput));
        CheckBox active = dialog.findViewById(R.id.callerActiveCheckbox);
        assertEquals(false, active.isChecked());
        active.setChecked(true);

        save(dialog, "Chen Wu-Li", "+15550133");
        assertEquals("Caller updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Chen Wu-Li", text(row(2), R.id.callerName));
        assertEquals("Active", text(row(2), R.id.callerStatus));
        // Index 2 in the stub's order is the same caller, now renamed and active.
        CallerDto saved = new CallRepository().loadCallers().get(2);
        assertEquals("Chen Wu-Li", saved.name);
        assertTrue(saved.active);
    }

    @Test
    public void refreshReloadsFromTheServer() {
        // Created behind the activity's back, so the list shows this caller only after a refresh,
        // appended last at position 3 rather than on top like a dialog add.
        new CallRepository().createCaller("Eli Moss", "+15550155", true);
        activity.findViewById(R.id.refreshButton).performClick();
        awaitLoaded();
        assertEquals(4, rows());
        assertEquals("Eli Moss", text(row(3), R.id.callerName));
    }
}
