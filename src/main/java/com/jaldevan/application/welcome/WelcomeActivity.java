/*
 * A welcome screen with a paged intro and a start button that appears only on the page at position
 * 2. Tapping the button opens MainActivity with show_instruction set to true and finishes this
 * activity, so back does not return here. Creation logs a WELCOME analytics event.
 */
package com.jaldevan.application.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldevan.application.R;
import app.activity.LocalizedActivity;
import com.jaldevan.application.activity.MainActivity;
import analytics.Analytics;
import com.jaldevan.application.welcome.intro.IntroView;

public class WelcomeActivity extends LocalizedActivity {

    private View startButton;

    private void launchMain() {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_instruction", true);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        startButton = findViewById(R.id.welcome_start_button);
        startButton.setOnClickListener(v -> launchMain());

        IntroView introView = findViewById(R.id.welcome_intro_view);
        // The start button is only shown on the last intro page
        introView.setPageChangeListener(position -> {
            // Until this listener first fires, the button's visibility is whatever the layout
            // declares.
            startButton.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        });

        Analytics.logEvent(this, "WELCOME");
    }
}
