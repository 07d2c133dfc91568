/*
 * Decides at start which screen to show. With a saved token it starts DashboardActivity and
 * finishes without inflating a layout. Otherwise it shows the form and checks the input on the
 * main thread. It then runs AuthRepository.login on a new thread and posts the result back through
 * a main-looper Handler. The processing flag is set and cleared only on the main thread, and it
 * stops a second tap from starting another login while one is running.
 */
package com.syreno.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syreno.manager.R;
import com.syreno.manager.databinding.ActivityLoginBinding;
import com.syreno.manager.repository.AuthRepository;
import com.syreno.manager.util.UiAnimations;

/**
 * The launcher. A saved token goes straight on to the dashboard; otherwise the sign-in form.
 */
public class LoginActivity extends AppCompatActivity {
    private ActivityLoginBinding binding;
    private AuthRepository authRepository;
    /**
     * Bound to the main looper, so the posted result runs on the UI thread, where views may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean processing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authRepository = new AuthRepository(this);
        if (authRepository.session().getToken() != null) {
            openDashboard();
            // Returning here leaves binding null. No listeners were set on this path, so
            // attemptLogin cannot run and read it.
            return;
        }
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        UiAnimations.playIntro(binding.loginHeadline, binding.formCard);
        binding.loginButton.setOnClickListener(v -> attemptLogin());
        binding.forgotPasswordButton.setOnClickListener(v -> startActivity(new Intent(this, ForgotPasswordActivity.class)));
        binding.registerLink.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void attemptLogin() {
        if (processing) {
            return;
        }
        String email = String.valueOf(binding.emailInput.getText()).trim();
        // trim drops surrounding spaces, so a password of only spaces counts as empty and is
        // rejected below.
        String password = String.valueOf(binding.passwordInput.getText()).trim();

        // Both fields are checked before returning, so both errors can show at once. A field that
        // is now valid has its old error cleared.
        boolean valid = true;
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.setError("Enter a valid email");
            valid = false;
        } else {
            binding.emailLayout.setError(null);
        }
        if (password.isEmpty()) {
            binding.passwordLayout.setError("Enter your password");
            valid = false;
        } else {
            binding.passwordLayout.setError(null);
        }
        if (!valid) {
            return;
        }

        // Set before the thread starts, so a second click, which is handled on the main thread,
        // returns early at the processing check.
        setProcessing(true);
        new Thread(() -> {
            // This call blocks only the background thread. Its result is kept in an effectively
            // final local so the posted lambda can read it.
            boolean success = authRepository.login(email, password);
            handler.post(() -> {
                // Cleared before the branch, which re-enables the button after a failure so the
                // user can try again.
                setProcessing(false);
                if (success) {
                    openDashboard();
                } else {
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    private void openDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
        // finish removes this screen, so leaving the dashboard does not come back to the sign-in
        // form.
        finish();
    }

    private void setProcessing(boolean isProcessing) {
        processing = isProcessing;
        binding.loginButton.setEnabled(!isProcessing);
        // While busy, the button shows the loading text and is disabled; afterwards it goes back
        // to the normal label.
        binding.loginButton.setText(isProcessing ? R.string.text_login_button_loading : R.string.login_button);
    }
}
