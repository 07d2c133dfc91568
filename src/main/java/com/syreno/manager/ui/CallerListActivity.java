/*
 * Shows a list of callers loaded through CallRepository and lets the user add or edit callers in a
 * dialog. onCreate connects the adapter and the buttons, then starts the first load. Each
 * repository call runs on a new background Thread and returns to the UI thread with runOnUiThread.
 * There it changes the shared callers list and submits that list to the adapter again. The adapter
 * reports edit taps back through onEdit, which opens the same dialog with the caller's values
 * filled in.
 */
package com.syreno.manager.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.syreno.manager.databinding.ActivityCallersBinding;
import com.syreno.manager.databinding.DialogAddCallerBinding;
import com.syreno.manager.network.dto.CallerDto;
import com.syreno.manager.repository.CallRepository;
import com.syreno.manager.ui.adapter.CallerAdapter;
import com.syreno.manager.util.UiAnimations;

import java.util.ArrayList;
import java.util.List;

public class CallerListActivity extends AppCompatActivity implements CallerAdapter.CallerActionListener {
    private ActivityCallersBinding binding;
    private CallerAdapter adapter;
    private final CallRepository callRepository = new CallRepository();
    /**
     * Changed only inside runOnUiThread blocks, and the same list instance is passed to
     * adapter.submit after every change.
     */
    private final List<CallerDto> callers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCallersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Passing this as the CallerActionListener routes edit taps from rows back to onEdit.
        adapter = new CallerAdapter(this);
        binding.callersRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.callersRecycler.setAdapter(adapter);
        UiAnimations.playIntro(binding.headerTitle, binding.manageButtons);
        setupActions();
        loadCallers();
    }

    private void setupActions() {
        binding.backButton.setOnClickListener(v -> finish());
        // A null caller puts the dialog in add mode.
        binding.addCallerButton.setOnClickListener(v -> showAddCallerDialog(null));
        binding.refreshButton.setOnClickListener(v -> loadCallers());
    }

    private void loadCallers() {
        binding.loading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's layout space while the spinner shows.
        binding.callersRecycler.setVisibility(View.INVISIBLE);
        new Thread(() -> {
            List<CallerDto> fetched = callRepository.loadCallers();
            runOnUiThread(() -> {
                binding.loading.setVisibility(View.GONE);
                binding.callersRecycler.setVisibility(View.VISIBLE);
                // Clearing before addAll makes a refresh replace the list instead of appending to
                // it. A null result leaves the list empty, which shows the empty state.
                callers.clear();
                if (fetched != null) {
                    callers.addAll(fetched);
                }
                adapter.submit(callers);
                binding.emptyState.setVisibility(callers.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    private void showAddCallerDialog(CallerDto existing) {
        DialogAddCallerBinding dialogBinding = DialogAddCallerBinding.inflate(LayoutInflater.from(this));
        // In add mode nothing is filled in except the active checkbox, which starts checked.
        if (existing != null) {
            dialogBinding.callerNameInput.setText(existing.name);
            dialogBinding.callerPhoneInput.setText(existing.phone);
            dialogBinding.callerActiveCheckbox.setChecked(existing.active);
        } else {
            dialogBinding.callerActiveCheckbox.setChecked(true);
        }

        new MaterialAlertDialogBuilder(this)
                .setTitle(existing == null ? "Add caller" : "Edit caller")
                .setView(dialogBinding.getRoot())
                .setPositiveButton("Save", (dialog, which) -> {
                    String name = dialogBinding.callerNameInput.getText().toString().trim();
                    String phone = dialogBinding.callerPhoneInput.getText().toString().trim();
                    boolean active = dialogBinding.callerActiveCheckbox.isChecked();
                    // Values are trimmed first, so input that is only whitespace counts as empty.
                    // Returning here does not keep the dialog open, because the positive button
                    // still dismisses it, so the typed values are lost.
                    if (name.isEmpty() || phone.isEmpty()) {
                        Toast.makeText(this, "Name and phone are required", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (existing == null) {
                        createCaller(name, phone, active);
                    } else {
                        updateCaller(existing, name, phone, active);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void createCaller(String name, String phone, boolean active) {
        binding.loading.setVisibility(View.VISIBLE);
        new Thread(() -> {
            CallerDto created = callRepository.createCaller(name, phone, active);
            runOnUiThread(() -> {
                binding.loading.setVisibility(View.GONE);
                if (created != null) {
                    // The new caller goes to index 0 without a reload. The list now has at least
                    // one entry, so the empty state is hidden.
                    callers.add(0, created);
                    adapter.submit(callers);
                    binding.emptyState.setVisibility(View.GONE);
                    Toast.makeText(this, "Caller added", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Unable to add caller", Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    private void updateCaller(CallerDto caller, String name, String phone, boolean active) {
        binding.loading.setVisibility(View.VISIBLE);
        new Thread(() -> {
            // Only the id comes from the original entry; every other field comes from the dialog.
            CallerDto updated = callRepository.updateCaller(caller.id, name, phone, active);
            runOnUiThread(() -> {
                binding.loading.setVisibility(View.GONE);
                if (updated != null) {
                    // The loop replaces the first entry with a matching id in place, so its
                    // position stays the same. If no entry matches, the list is left unchanged but
                    // is still submitted again.
                    for (int i = 0; i < callers.size(); i++) {
                        if (callers.get(i).id == caller.id) {
                            callers.set(i, updated);
                            break;
                        }
                    }
                    adapter.submit(callers);
                    Toast.makeText(this, "Caller updated", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Unable to update caller", Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    @Override
    public void onEdit(CallerDto caller) {
        showAddCallerDialog(caller);
    }
}
