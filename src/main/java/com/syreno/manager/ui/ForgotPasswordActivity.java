/*
 * Drives a two-step password reset screen. The user first requests a code for an email address,
 * then submits that email with the code and a new password. Both steps validate input on the main
 * thread and run the repository call on a new background thread. The result is posted back through
 * a main-looper handler, and a toast shows the returned message. The loading flag, set through
 * setLoading, is shared by both steps so a second request cannot start while one runs, and a
 * successful reset closes the screen.
 */
package com.syreno.manager.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syreno.manager.databinding.ActivityForgotPasswordBinding;
import com.syreno.manager.repository.AuthRepository;
import com.syreno.manager.util.UiAnimations;

public class ForgotPasswordActivity extends AppCompatActivity {
    private ActivityForgotPasswordBinding binding;
    private AuthRepository authRepository;
    /**
     * Posts background-thread results back onto the main thread, where the views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a request is in flight; both sendCode and resetPassword return early while it is
     * set.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        authRepository = new AuthRepository(this);

        UiAnimations.playIntro(binding.title, binding.subtitle, binding.formCard);
        binding.backButton.setOnClickListener(v -> finish());
        binding.sendCodeButton.setOnClickListener(v -> sendCode());
        binding.resetButton.setOnClickListener(v -> resetPassword());
    }

    private void sendCode() {
        if (loading) {
            return;
        }
        String email = getEmail();
        // validateEmail also sets or clears the error on the email field, so nothing more needs
        // reporting here.
        if (!validateEmail(email)) {
            return;
        }
        setLoading(true);
        // The repository call runs on a plain thread so the UI stays responsive; views are only
        // updated inside the posted runnable.
        new Thread(() -> {
            AuthRepository.GenericResult result = authRepository.requestPasswordReset(email);
            handler.post(() -> {
                setLoading(false);
                // The returned message is shown whether the request succeeded or not; a null
                // message yields an empty toast.
                Toast.makeText(this, result.message != null ? result.message : "", Toast.LENGTH_LONG).show();
            });
        }).start();
    }

    private void resetPassword() {
        if (loading) {
            return;
        }
        String email = getEmail();
        String code = String.valueOf(binding.codeInput.getText()).trim();
        String password = String.valueOf(binding.passwordInput.getText()).trim();
        String confirm = String.valueOf(binding.confirmInput.getText()).trim();

        // Every check below runs even after an earlier one fails, so all field errors appear at
        // once rather than one per tap.
        boolean valid = validateEmail(email);
        // Only the length is checked, not that the characters are digits; for example "12ab56"
        // passes.
        if (code.length() != 6) {
            binding.codeLayout.setError("Enter the 6-digit code");
            valid = false;
        } else {
            binding.codeLayout.setError(null);
        }
        if (password.length() < 8) {
            binding.passwordLayout.setError("Min 8 characters");
            valid = false;
        } else {
            binding.passwordLayout.setError(null);
        }
        // Both values are trimmed first, so trailing spaces in either field do not cause a
        // mismatch.
        if (!password.equals(confirm)) {
            binding.confirmLayout.setError("Passwords do not match");
            valid = false;
        } else {
            binding.confirmLayout.setError(null);
        }

        if (!valid) {
            return;
        }

        setLoading(true);
        new Thread(() -> {
            AuthRepository.GenericResult result = authRepository.confirmPasswordReset(email, code, password);
            handler.post(() -> {
                setLoading(false);
                // On success the screen closes; on failure it stays open so the user can correct
                // the code or password.
                if (result.success) {
                    Toast.makeText(this, result.message != null ? result.message : "Password updated", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(this, result.message != null ? result.message : "Unable to reset password", Toast.LENGTH_LONG).show();
                }
            });
        }).start();
    }

    private boolean validateEmail(String email) {
        // An empty string fails the pattern, so a blank field also shows this error.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.setError("Enter a valid email");
            return false;
        }
        binding.emailLayout.setError(null);
        return true;
    }

    private String getEmail() {
        return String.valueOf(binding.emailInput.getText()).trim();
    }

    /**
     * The flag and both buttons change together, so a tap during a request is blocked both by the
     * disabled button and by the early return.
     */
    private void setLoading(boolean isLoading) {
        loading = isLoading;
        binding.sendCodeButton.setEnabled(!isLoading);
        binding.resetButton.setEnabled(!isLoading);
        binding.loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
