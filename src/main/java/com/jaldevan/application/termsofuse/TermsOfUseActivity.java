/*
 * Shows terms text from a presenter and lets the user into MainActivity only after acceptance and
 * granted Bluetooth permissions. Accept stores the acceptance and then requests permissions. A
 * grant clears the first-launch flag, opens MainActivity and closes this screen, while a refusal
 * goes to denyAndExit. Decline simply finishes. The views are bound before the presenter is
 * created, and the presenter is destroyed in onDestroy.
 */
package com.jaldevan.application.termsofuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;

import app.activity.LocalizedActivity;
import app.prefs.AppPreferences;

import analytics.Analytics;

import terms.TermsOfUsePresenter;
import terms.TermsOfUseView;

public class TermsOfUseActivity extends LocalizedActivity implements TermsOfUseView {

    private TermsOfUsePresenter presenter;

    private TextView textView;
    private ProgressBar progressBar;
    private TextView acceptButton;

    private void setupButtons() {
        acceptButton = findViewById(R.id.terms_of_use_accept_button);
        acceptButton.setOnClickListener(this::onAcceptClicked);

        View declineButton = findViewById(R.id.terms_of_use_decline_button);
        declineButton.setOnClickListener(this::onDeclineClicked);
    }

    private void onAcceptClicked(View view) {
        // Acceptance is saved before the permission result, so it stays recorded even when
        // permission is refused.
        AppPreferences.getInstance().setTermsAccepted(true);

        requestConsent();
    }

    private void onConsentResult(boolean granted) {
        if (granted) {
            // The first-launch flag is cleared only after consent is granted, and only when it is
            // still set.
            if (AppPreferences.getInstance().isFirstLaunch()) {
                AppPreferences.getInstance().setFirstLaunch(false);
            }

            startActivity(new Intent(this, MainActivity.class));

            // Finishing removes this screen from the back stack, so Back from MainActivity does
            // not return here.
            finish();
        } else {
            denyAndExit();
        }
    }

    /**
     * Accept stays disabled while loading and is re-enabled only in hideLoading.
     */
    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        acceptButton.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_of_use);

        textView = findViewById(R.id.terms_of_use_activity_text_view);
        progressBar = findViewById(R.id.terms_of_use_activity_progress_bar);

        setupButtons();

        presenter = new TermsOfUsePresenter(this);

        Analytics.logScreen(this, "TERMS OF USE");
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();

        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        acceptButton.setEnabled(true);
    }

    private void onDeclineClicked(View view) {
        // Declining only closes this screen; the stored terms flag is left as it was.
        finish();
    }

    private void requestConsent() {
        // The inherited permission request reports its outcome as a boolean to onConsentResult.
        requestBluetoothPermissions(this::onConsentResult);
    }

    @Override
    public void setContentText(CharSequence content) {
        textView.setText(content);
    }
}
