/*
 * Shows the signed-in profile from the session and offers download links, caller management and
 * logout. Each download button passes a URL from build config to openLink, which asks the system
 * to view it. Logout calls the repository's logout and then restarts at the login screen.
 */
package com.syreno.manager.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syreno.manager.BuildConfig;
import com.syreno.manager.databinding.ActivitySettingsBinding;
import com.syreno.manager.repository.AuthRepository;
import com.syreno.manager.session.SessionManager;
import com.syreno.manager.util.UiAnimations;

public class SettingsActivity extends AppCompatActivity {
    private ActivitySettingsBinding binding;
    private SessionManager sessionManager;
    private AuthRepository authRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        sessionManager = new SessionManager(this);
        authRepository = new AuthRepository(this);

        UiAnimations.playIntro(binding.settingsCard);
        loadProfile();
        setupInteractions();
    }

    private void loadProfile() {
        // Falls back to "Manager" and an empty email when the session holds no value.
        binding.profileName.setText(sessionManager.getUserName() != null ? sessionManager.getUserName() : "Manager");
        binding.profileEmail.setText(sessionManager.getUserEmail() != null ? sessionManager.getUserEmail() : "");
    }

    private void setupInteractions() {
        binding.backButton.setOnClickListener(v -> finish());
        binding.downloadDialsplitButton.setOnClickListener(v -> openLink(BuildConfig.DIALSPLIT_DOWNLOAD_URL));
        binding.downloadLeadflowButton.setOnClickListener(v -> openLink(BuildConfig.LEADFLOW_DOWNLOAD_URL));
        binding.downloadManagerButton.setOnClickListener(v -> openLink(BuildConfig.MANAGER_DOWNLOAD_URL));
        binding.manageCallersButton.setOnClickListener(v -> {
            startActivity(new Intent(this, CallerListActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        binding.logoutButton.setOnClickListener(v -> {
            authRepository.logout();
            // Finishes this and the activities below it in the task before login starts, so
            // pressing back from login does not return to them.
            finishAffinity();
            startActivity(new Intent(this, LoginActivity.class));
        });
    }

    private void openLink(String url) {
        // An unset build-config link produces a toast instead of an intent.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "No download link configured", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Unable to open link", Toast.LENGTH_SHORT).show();
        }
    }
}
