/*
 * Collects a name, email, password and optional referral code, validates them in order and
 * registers the account on a background thread. Validation stops at the first failing field and
 * reports it with a short toast. On success the entered credentials are saved to the session the
 * repository provides. The dashboard then opens and this activity and those below it are finished.
 * On failure a generic error toast is shown and the form stays editable. The processing flag
 * blocks repeat submissions while a request runs.
 */
package com.syreno.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syreno.manager.R;
import com.syreno.manager.databinding.ActivityRegisterBinding;
import com.syreno.manager.repository.AuthRepository;
import com.syreno.manager.session.SessionManager;
import com.syreno.manager.util.UiAnimations;

public class RegisterActivity extends AppCompatActivity {
    private ActivityRegisterBinding binding;
    private SessionManager sessionManager;
    private AuthRepository authRepository;
    /**
     * Set while registration is in progress; attemptRegister returns early while it is true.
     */
    private boolean processing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        authRepository = new AuthRepository(this);
        // Uses the session object handed out by the repository instead of constructing one here.
        sessionManager = authRepository.session();

        UiAnimations.playIntro(binding.registerTitle, binding.registerCard);
        setupActions();
    }

    private void setupActions() {
        binding.registerButton.setOnClickListener(v -> attemptRegister());
        binding.loginLink.setOnClickListener(v -> {
            // Finishes this screen before opening login, so pressing back from login does not
            // return here.
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }

    private void attemptRegister() {
        if (processing) {
            return;
        }

        String name = String.valueOf(binding.nameInput.getText()).trim();
        String email = String.valueOf(binding.registerEmailInput.getText()).trim();
        String password = String.valueOf(binding.registerPasswordInput.getText()).trim();
        // The referral code is passed through without validation and may be empty.
        String referralCode = String.valueOf(binding.referralInput.getText()).trim();

        if (name.isEmpty()) {
            Toast.makeText(this, "Enter your name", Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty address and a malformed one get the same message.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Enter a valid email", Toast.LENGTH_SHORT).show();
            return;
        }

        // Length is measured after trimming, so leading and trailing spaces do not count toward
        // the 8 characters.
        if (password.length() < 8) {
            Toast.makeText(this, "Password must be at least 8 characters", Toast.LENGTH_SHORT).show();
            return;
        }

        setProcessing(true);
        new Thread(() -> {
            boolean success = authRepository.register(name, email, password, referralCode);
            // A main-looper handler is created per request to deliver the result on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                setProcessing(false);
                if (success) {
                    Toast.makeText(this, "Account created", Toast.LENGTH_SHORT).show();
                    // The trimmed password is saved, matching exactly what was sent to register.
                    sessionManager.saveLogin(email, password);
                    startActivity(new Intent(this, DashboardActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Finishes this activity and those below it in the task, so pressing back from
                    // the dashboard does not return to the sign-up flow.
                    finishAffinity();
                } else {
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    private void setProcessing(boolean isProcessing) {
        processing = isProcessing;
        binding.registerButton.setEnabled(!isProcessing);
        binding.registerLoading.setVisibility(isProcessing ? View.VISIBLE : View.GONE);
    }
}
