/*
 * Base for fragments that configure a shared action bar and navigate through a navigator, both
 * supplied by the hosting activity. The host is captured in onAttach and cleared in onDetach, and
 * onViewCreated configures the bar only when a host is present. setupActionBar sets the current
 * screen's level and title, then resets the action button, ambient noise view, details spacer and
 * indicators through overridable hooks. Back presses navigate to the screen returned by
 * createActionBarState, which by default is the current screen's parent.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.navigation.Screen;
import app.state2.ActivityHost;

import com.jaldevan.application.actionbar.JaldeVanActionBar;
import com.jaldevan.application.actionbar.view.AmbientNoiseStatusView;
import com.jaldevan.application.tool.view.MaterialHighlightButton;

public abstract class BaseActionBarFragment extends BaseFragment
{
    /**
     * Set only when the attaching context implements ActivityHost; null before attach, for other
     * contexts and after detach.
     */
    public ActivityHost host;

    protected final void setupActionBar(JaldeVanActionBar actionBar)
    {
        Screen state = getActionBarState();
        actionBar.setMode(state.getLevel());
        configureTitle(actionBar);

        MaterialHighlightButton actionButton = actionBar.getActionButton();
        hideActionButton(actionButton);

        AmbientNoiseStatusView detailsAmbientNoiseView = actionBar.getDetailsAmbientNoiseView();
        setAmbientNoiseUnavailable(detailsAmbientNoiseView);

        View detailsSpaceView = actionBar.getDetailsSpaceView();
        hideDetailsSpace(detailsSpaceView);

        View indicatorsView = actionBar.getIndicatorsView();
        showIndicators(indicatorsView);
    }

    protected void configureTitle(JaldeVanActionBar actionBar)
    {
        Screen state = getActionBarState();
        Resources resources = getResources();
        String value = state.getTitle(resources);
        actionBar.setTitle(value);
    }

    protected final Screen getActionBarState()
    {
        return host.getNavigator().getCurrentScreen();
    }

    protected void showIndicators(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    protected void hideActionButton(MaterialHighlightButton actionButton)
    {
        actionButton.setVisibility(View.GONE);
    }

    protected void hideDetailsSpace(View detailsSpaceView)
    {
        detailsSpaceView.setVisibility(View.GONE);
    }

    protected void setAmbientNoiseUnavailable(AmbientNoiseStatusView view)
    {
        view.setAvailable(false);
    }

    public void performAction(Screen state)
    {
        if (host != null) host.getNavigator().navigateTo(state);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // Acts only below API level M; the Context overload below assigns the host on every
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && activity instanceof ActivityHost)
        {
            host = (ActivityHost) activity;
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof ActivityHost)
        {
            host = (ActivityHost) context;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        host = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        if (host != null)
        {
            setupActionBar(host.getJaldeVanActionBar());
            host.getNavigator().syncSelectedItem();
        }
    }

    @Override
    public boolean handleBack()
    {
        // A null target means there is nowhere to go back to, so false is returned and the caller
        // handles the press.
        Screen state = createActionBarState();
        if (state != null)
        {
            performAction(state);
            return true;
        }
        return false;
    }

    /**
     * Back navigation target; a subclass may return another screen, or null to leave back presses
     * unhandled.
     */
    protected Screen createActionBarState()
    {
        return getActionBarState().getParent();
    }
}
