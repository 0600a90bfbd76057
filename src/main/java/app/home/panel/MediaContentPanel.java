/*
 * Reuses the call panel's tempo row and tone control for media, hiding the call animation and
 * adding a media balance control inside the inherited content root.
 */
package app.home.panel;

import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;

import app.dashboard2.MediaBalanceControl;

public class MediaContentPanel extends CallContentPanel {
    private MediaBalanceControl mediaBalance;

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    public void unbindSettings() {
        super.unbindSettings();
        
        mediaBalance.clear();
    }

    @Override
    protected void bindViews(LockableScrollView root) {
        super.bindViews(root);
        // Runs after super.bindViews so contentRoot and callAnimationView are bound; the balance
        // section lookup below works only once the inflate has added it.
        callAnimationView.setVisibility(View.GONE);
        View.inflate(root.getContext(), R.layout.media_balance_control_layout, contentRoot);

        mediaBalance = new MediaBalanceControl(root.findViewById(R.id.media_balance_control_value_section), root);
    }

    public MediaContentPanel(LockableScrollView scrollView) {
        super(scrollView);
    }
}
