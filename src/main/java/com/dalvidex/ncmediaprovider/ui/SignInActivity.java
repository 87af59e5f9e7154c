package com.dalvidex.ncmediaprovider.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvidex.ncmediaprovider.R;

import kotlin.Unit;
import unnamed.Account;
import unnamed.ActivityEditorActionListener;
import unnamed.AppConstants;
import unnamed.SignInBinding;
import unnamed.SignInState;
import unnamed.StepController;

/**
 * The sign-in screen (home's "sign in again", and with EXTRA_MANAGE its account row): the same
 * connect step as onboarding's. It closes once signed in.
 */
public final class SignInActivity extends AppCompatActivity {
    /** Shows the signed-in account above the form. */
    public static final String EXTRA_MANAGE = "manage";

    public final StepController stepController;
    public SignInBinding binding;

    public SignInActivity() {
        stepController = new StepController(this, state -> {
            showState();
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignInBinding.bind(getLayoutInflater().inflate(R.layout.activity_sign_in, null, false));
        setContentView(binding.root);
        Account account = AppConstants.Companion.getInstance(this).accounts.current();
        if (account != null) {
            if (savedInstanceState == null) binding.inputField.setText(account.serverUrl);
            if (getIntent().getBooleanExtra(EXTRA_MANAGE, false)) {
                binding.accountText.setText(getString(R.string.sign_in_account, account.userName,
                        Uri.parse(account.serverUrl).getHost()));
                binding.accountText.setVisibility(View.VISIBLE);
            }
        }
        binding.connectButton.setOnClickListener(v -> stepController.submit(String.valueOf(binding.inputField.getText())));
        binding.reopenButton.setOnClickListener(v -> stepController.retry());
        ActivityEditorActionListener go = new ActivityEditorActionListener(1);
        go.host = this;
        binding.inputField.setOnEditorActionListener(go);
        stepController.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stepController.saveState(outState);
    }

    void showState() {
        if (binding == null) return;
        stepController.render(binding.connectBusy, binding.connectStatus, binding.connectError, binding.reopenButton,
                binding.httpWarning);
        if (stepController.state instanceof SignInState && ((SignInState) stepController.state).step == SignInState.DONE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
