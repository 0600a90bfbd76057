package app.panel;

import android.os.Bundle;
import android.view.View;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.view.LockableScrollView;
import com.jaldevan.application.tool.view.MaterialHighlightButton;

import app.audio.AudioModeListener;
import app.audio.AudioModeManager;
import app.audio.mode.AudioMode;
import app.fragment.BaseActionBarFragment;
import app.home.ControlPanel;
import app.navigation.Screen;

/**
 * Home screen of an audio mode: shows, in a scroll view, the ControlPanel that the subclass builds
 * for the connected device type, and lets the panel's dashboard button and the header action open
 * other screens. When the audio mode changes, home is shown again for the new mode. The panel's
 * listeners are taken off the settings when the view goes.
 */
public abstract class ControlPanelFragment extends BaseActionBarFragment implements AudioModeListener
{
    protected LockableScrollView scrollView;
    protected ControlPanel controlPanel;
    protected PanelHeader header;

    protected abstract ControlPanel createControlPanel(LockableScrollView scrollView);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The action bar is set up first, which hands its action button to hideActionButton.
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.main_home_lockable_scroll_view);
        controlPanel = createControlPanel(scrollView);
        controlPanel.setClickListener(this::onDashboardClicked);
        setupHeader();
        AudioModeManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        AudioModeManager.getInstance().removeListener(this);
        controlPanel.unbindSettings();
    }

    @Override
    public void onModeChanged(AudioMode prevMode, AudioMode mode)
    {
        // Each audio mode has its own home screen, which goHome resolves.
        if (host != null)
        {
            host.getNavigator().goHome();
        }
    }

    /**
     * The header action starts hidden; a subclass that gives it a job sets its listener here.
     */
    protected void setupHeader()
    {
    }

    @Override
    protected void hideActionButton(MaterialHighlightButton actionButton)
    {
        super.hideActionButton(actionButton);
        actionButton.setText(getString(R.string.dashboard));
        header = new PanelHeader(actionButton);
    }

    protected void openScreen(Screen screen)
    {
        // Ignored after detach, when host is null.
        if (host != null)
        {
            host.getNavigator().navigateTo(screen);
        }
    }

    private void onDashboardClicked(View view)
    {
        openScreen(Screen.DASHBOARD_IDLE);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_screen_main_home;
    }
}
