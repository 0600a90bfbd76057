/*
 * Main screen host that, in onCreate, builds the action bar, bottom navigation, dialog manager and
 * the DallaLin, brararen, update and dot-state controllers; onDestroy releases them. A packet
 * listener registered with GaiaProvider drives connection handling. On a disconnect it disables
 * home, may move to the connection screen, drops install and brararen state and re-registers
 * device search. Command 771 re-checks updates, refreshes the action bar and replays a pending
 * navigation. The update and brararen state callbacks swap the click listeners on the action bar
 * notification views and lock or unlock the window around installs. Dot 1 follows test progress
 * and dot 2 follows update state.
 */
package com.jaldevan.application.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;
import com.jaldevan.application.actionbar.JaldeVanActionBar;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.tool.notification.NotificationDotPanelView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.activity.UpdateCheckActivity;
import app.audio.AudioModeManager;
import app.brararen.BrararenController;
import app.brararen.BrararenListener;
import app.brararen.DallaLinManager;
import app.bluetooth3.BtStateCallback;
import app.bluetooth3.BtStateCallbackAdapter;
import app.common.OtaUpdateReporter;
import app.common.UpdateCallback;
import app.common.UpdateResult;
import app.dialog.DialogHelper;
import app.dialog2.AlertDialogBuilder;
import app.dialog2.DialogManager;
import app.dialog2.ToastUtils;
import app.dotstate.DotStateManager;
import app.device.ConfigManager;
import app.device.DeviceType;
import app.ear.EarState;
import app.feature.FeatureFlag;
import app.fragment.BaseFragment;
import app.gaia.GaiaProvider;
import app.gatt.EmptyPacketListener;
import app.hearing2.AmbientNoiseLevel;
import app.hearing2.ControlListener;
import app.hearing2.DallaLinUtils;
import app.hearing2.NoiseDetailsBridge;
import app.dallalin.DallaLinFragment;
import app.navigation.MainNavigator;
import app.navigation.NavigationTarget;
import app.navigation.Screen;
import app.gaia.packet.GaiaPacket2;
import app.prefs.AppPreferences;
import app.property.DeviceSetting;
import app.property.PropertyProvider;
import app.protocol.UpdateController;
import app.protocol.UpdateState;
import app.restart.RestartDialogController;
import app.search.SearchCapableFragment;
import app.state2.ActivityHost;
import app.state2.InputUtils;
import app.state2.ValueListener;
import app.support2.SupportHelper;
import app.util.DelayedTaskQueue;
import app.timer.RestoreTimer;
import app.update2.UpdateHelper;
import app.update2.UpdateListener;

import bluetooth.connect.GaiaProfileConnector;

import callstate.AnalyticsTracker;

/**
 * This hosts navigation, the action bar, dialogs and the update and brararen flows. Update state
 * changes arrive through onStateChanged(UpdateState, UpdateState), and brararen state arrives
 * through onStateChanged(boolean, boolean, boolean).
 */
public class MainActivity 
	extends UpdateCheckActivity 
	implements 
		ActivityHost,
		UpdateCallback,
		BrararenListener
{
	/**
	 * Chooses what the action bar observes from the current device type. It watches the active ear
	 * when volume control is supported and cros otherwise, speaker mode only with proxy mode
	 * support, the streaming call always, and the TNT indicator only when that setting has a
	 * value. It runs from onCreate when tracking is enabled and again on every packet with command
	 * 771, so the choice follows the connected device.
	 */
	public void refreshActionBar()
	{
		final DeviceType deviceType = ConfigManager.getDeviceType();
		
		if(deviceType.supportsVolumeControl())
		{
			actionBar.observeActiveEar();
		}
		else
		{
			actionBar.observeCros();
		}
		
		if(deviceType.supportsProxyMode())
		{
			actionBar.observeSpeakerMode();
		}

		actionBar.observeStreamingCall();

		if(DeviceSetting.TNT_ENABLE_STATE.hasValue())
		{
			actionBar.showTntIndicator();
		}

		navigator.updatePersonalVisibility();
	}
	
	/**
	 * A single final instance, because registration in onCreate and onDisconnected and removal in
	 * onConnected and onDestroy must all pass the same object to the session manager.
	 */
	private final BtStateCallback btStateCallback = new BtStateCallbackAdapter();
	private JaldeVanActionBar actionBar;
	private View screenContainer;
	private NotificationDotPanelView notificationDotPanel;
	private DallaLinManager dallaLinManager;
	private BrararenController brararenController;
	private UpdateController updateController;
	private DotStateManager dotStateManager;
	private RestartDialogController restartController;
	private DialogManager dialogManager;
	private ValueListener speakerModeListener;
	private SupportHelper support;
	private RestoreTimer restoreTimer;
    private MainNavigator navigator;
    /**
     * Navigation to replay on the next command 771. It runs only if its key equals
     * AnalyticsTracker.getPendingKey(), and it is dropped after that first 771 whether or not it
     * ran.
     */
    private Pair<String, NavigationTarget> pendingNavigation;
    /**
     * True from creation and after each disconnect. The next command 2104 clears it and, if a
     * connection screen is showing, goes home. A replayed pending navigation also clears it, so a
     * later 2104 does not send the user home over that navigation.
     */
    private boolean awaitingSearch = true;
    /**
     * While this is true, onStateChanged ignores every update state except UPDATING. Only
     * onResultReceived, or a caller of setUpdateInProgress, clears it.
     */
    private boolean updateInProgress;

	/**
	 * Creates the DallaLin manager, wires its control events to navigation, and adds it as a
	 * listener on the application; onDestroy undoes this with reset and removeListener. The
	 * brararen controller is also created here, before onCreate calls
	 * applyPreparedBrararenWithCallback on it.
	 */
	private void setupDallaLinListener()
	{
		dallaLinManager = new DallaLinManager();
		dallaLinManager.addListener(new ControlListener()
		{
			@Override
			public void onEnabledChanged(boolean enabled)
			{
				Log.d(DallaLinUtils.TAG, "onDallaLinInterrupted: " + enabled); 
				
				// When DallaLin is disabled the user is sent home; when it is enabled nothing
				// happens here.
				if(!enabled)
				{
					navigator.goHome();
				}
			}
	
			@Override
			public void onNoiseValue(Short value)
			{
				// Each noise value, including null, is passed on to the details bridge together
				// with this listener.
				NoiseDetailsBridge.setDetailsNoise(this, value);
			}
			
			@Override
			public void onNoiseLevelChanged(AmbientNoiseLevel level)
			{
			}

            @Override
            public void onError(EarState error) {
                // Any ear error moves navigation to the parent of the current screen.
                navigator.navigateToParent();
            }
        });
		
		JaldeVanApplication.getInstance().addListener(dallaLinManager);
		
		brararenController = new BrararenController(this);
	}
	
	/**
	 * Dot 1 mirrors the DotStateManager activity flag; dot 2 belongs to update state in
	 * onStateChanged.
	 */
	private void onTestProgressChanged(boolean isActive)
	{
		Log.d("DotState", "main activity test progress: " + isActive);
		notificationDotPanel.setDotActive(1, isActive);
	}
	
	/**
	 * Does nothing while an install runs; otherwise it shows the update dialog with no confirm
	 * callback.
	 */
	private void onDallaLinNotificationClick(View v)
	{
		if(!updateController.isInstalling())
		{
			dialogManager.showUpdateDialog(this, null);
		}
	}

	/**
	 * Also skipped during an install. Start leads to onDallaLinRequested through
	 * onAssessmentStartClicked, and the Later button has no listener set here.
	 */
	private void onDallaLinStartPrompt(View v)
    {
        if(!updateController.isInstalling())
		{
			new AlertDialogBuilder(this)
					.setMessage(getString(R.string.assessment_alert_dialog_message))
					.setStartButtonText(getString(R.string.start))
					.setStartClickListener(this::onAssessmentStartClicked)
					.setEndButtonText(getString(R.string.later))
					.show();
		}
    }

    private void onAssessmentStartClicked(View v)
    {
        onDallaLinRequested();
    }

    private void onUpdateNotificationClicked(View view)
    {
        navigator.navigateTo(Screen.HEADSET_UPDATE);
    }

    /**
     * Used for the DOWNLOADING state, while the available states use onUpdateNotificationClicked;
     * both open the update screen.
     */
    private void onDownloadNotificationClicked(View v)
    {
        navigator.navigateTo(Screen.HEADSET_UPDATE);
    }

	/**
	 * Keeps a denial count in preferences. A grant removes the "is_location_denied" entry. At a
	 * count of 2 only the denied dialog is shown. A count of 1 becomes 2. From any other count on
	 * API 23 and higher, it becomes 1 only if a rationale would be shown for one of the requested
	 * permissions. For example, a first denial with a rationale stores 1 and shows a toast, a
	 * second stores 2 and shows a toast, and a third shows the dialog. Every denial path except
	 * count 2 ends with the toast.
	 */
	private void onLocationPermissionResult(String[] permissions, boolean granted)
	{
		if(granted)
		{
			AppPreferences.getInstance().remove("is_location_denied");
		}
		else
		{
			int denied = AppPreferences.getInstance().getLocationDenied();

			if(denied == 2)
			{
				dialogManager.showLocationDeniedDialog(this);
				return;
			}

			if(denied == 1)
			{
				AppPreferences.getInstance().setLocationDenied(2);
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				for(String permission : permissions)
				{
					if(shouldShowRequestPermissionRationale(permission))
					{
						AppPreferences.getInstance().setLocationDenied(1);
						break;
					}
				}
			}

			// Posted to the main looper, so the toast is shown on the main thread whatever thread
			// delivered the result.
			new Handler(Looper.getMainLooper()).post(this::showLocationDeniedToast);
		}
	}

	private void showLocationDeniedToast()
	{
		ToastUtils.showLongToast(getString(R.string.location_permission_denied_message));
	}

	/**
	 * Runs after the restore timer delay and checks speaker mode again, because the setting can
	 * turn back on in that time. Only when it is still off does it close dialog 4 and open the
	 * hearing test.
	 */
	private void startSpeakerDallaLin()
	{
		if(!DeviceSetting.SPEAKER_MODE.isEnabled())
		{
			dialogManager.dismissDialog(4);
			navigator.navigateTo(Screen.HEARING_TEST);
		}
	}
	
	/**
	 * When speaker mode turns off, startSpeakerDallaLin is scheduled after the
	 * HEARING_TEST_FROM_SPEAKER_START_DELAY flag value. The timer is created on first use and
	 * reused, and onDestroy cancels it.
	 */
	private void onSpeakerModeChanged(int value)
	{
		if(!DeviceSetting.isOnValue(value))
		{
			if (restoreTimer == null)
			{
				restoreTimer = new RestoreTimer();
			}
			restoreTimer.schedule(this::startSpeakerDallaLin, FeatureFlag.HEARING_TEST_FROM_SPEAKER_START_DELAY.getValue());				
		}
	}
	
	/**
	 * Passed as the earphone mode dialog's callback. Nulling the field lets a later
	 * onDallaLinRequested register the listener again.
	 */
	private void clearSpeakerModeListener()
	{
		if(speakerModeListener != null)
		{
			PropertyProvider.getInstance().removeListener(DeviceSetting.SPEAKER_MODE, speakerModeListener);
			speakerModeListener = null;
		}
	}

	private void onUpdateDialogConfirmed(View v)
	{
		navigator.navigateTo(Screen.HEADSET_UPDATE);
	}

	private void onUpdatingStarted()
	{
		// Action bar requests are stopped here and restarted through requestInfo in
		// onResultReceived.
		actionBar.stopRequests();
		// This runs both from the UPDATING case and from the in-progress branch of onStateChanged,
		// so the prepared brararen is applied however installing begins.
		if (brararenController.hasPreparedBrararen())
		{
			BrararenHelper.applyPreparedBrararen();
		}
	}

	/**
	 * Opens the screen named by the "screen_ordinal" extra with a transition and passes all extras
	 * on. If there are no extras, the key is missing (read as -1), or Screen.fromOrdinalOrDefault
	 * returns its null default, the home screen opens with the extras instead; no extras gives
	 * navigateHome(null).
	 */
	private void handleScreenExtras() 
	{
		final Bundle extras = getIntent().getExtras();
		final Screen screen;

		if(extras != null) 
		{
			screen = Screen.fromOrdinalOrDefault(extras.getInt("screen_ordinal", -1), null);
		}
		else
		{
			screen = null;
		}

		if(screen != null)
		{
			navigator.navigateWithTransition(screen, extras, null);
		}
		else 
		{
			navigator.navigateHome(extras);
		}
	}

	/**
	 * Avoids showing the update-available dialog while the update screen itself is open.
	 */
	private void showUpdateAvailableIfNeeded() 
	{
		if (navigator.getCurrentScreen() != Screen.HEADSET_UPDATE) 
		{
			dialogManager.showUpdateAvailableDialog(this, this::onUpdateDialogConfirmed);
		}
	}

	public void setUpdateScreenLocked(boolean locked)
	{
		// Unlocking always leaves the window touchable. Locking keeps it touchable only when
		// UPDATE_UNLOCK_SCREEN is enabled.
		if (locked)
		{
			navigator.navigateTo(Screen.HEADSET_UPDATE);
			InputUtils.setWindowTouchable(this, FeatureFlag.UPDATE_UNLOCK_SCREEN.isEnabled());
		}
		else
		{
			InputUtils.setWindowTouchable(this, true);
		}
	}

	@Override
	public void onStateChanged(UpdateState fromState, final UpdateState toState)
	{
		Log.d(OtaUpdateReporter.TAG, "Main onUpdateStateChange: " + toState);

		if(updateInProgress)
		// if we are in progress we don't process any other state
		{
			if(toState == UpdateState.UPDATING)
			{
				onUpdatingStarted();
			}
			return;
		}

		// This is skipped while an update is in progress, so the dot keeps its last value until
		// onResultReceived clears the gate.
		notificationDotPanel.setDotActive(2, toState.isActive());

		// Any state without a case here only updates dot 2.
		switch(toState)
		{
			case DEFAULT:
			{
				// Returning to DEFAULT removes the update click handler and always unlocks the
				// window.
				actionBar.setUpdateNotificationViewClickListener(null);
				setUpdateScreenLocked(false);
				break;
			}
			case AVAILABLE_TO_DOWNLOAD:
			case LOCAL_FILE_AVAILABLE:
			{
				// Available updates are advertised only while tracking is enabled; otherwise these
				// states only set the dot.
				if (AnalyticsTracker.isTrackingEnabled())
                {
					actionBar.setUpdateNotificationViewClickListener(this::onUpdateNotificationClicked);
					showUpdateAvailableIfNeeded();
				}
				break;
			}
			case DOWNLOADING:
			{
				actionBar.setUpdateNotificationViewClickListener(this::onDownloadNotificationClicked);
				break;
			}
			case PREPARING:
			{
				// PREPARING already locks the window to the update screen before installing
				// begins.
				setUpdateScreenLocked(true);
				break;
			}
			case UPDATING:
			{
				onUpdatingStarted();
				actionBar.setUpdateNotificationViewClickListener(null);
				// The install observer re-evaluates the lock on every install state. A null state
				// keeps the window locked, so only a non-null state that is not in progress
				// unlocks it.
				updateController.addInstallObserver(new UpdateListener()
				{
					@Override
					public void onProgress(float progress)
					{
					}

					@Override
					public void onError(int reason, String error)
					{
					}

					@Override
					public void onStateChanged(app.update2.UpdateState state)
					{
						Log.d(OtaUpdateReporter.TAG, "Main onInstallStateUpdate: " + state);
						setUpdateScreenLocked(state == null || state.isInProgress());
					}

					@Override
					public DelayedTaskQueue.TaskHandle getSession()
					{
						return UpdateHelper.getSession(this);
					}
				});
				break;
			}
		}
	}

	/**
	 * Skipped during an install, when onUpdatingStarted takes care of any prepared brararen.
	 */
	public void tryApplyPreparedBrararen()
	{
		if(!updateController.isInstalling())
		{
			brararenController.applyPreparedBrararenIfAvailable(this);
		}
	}

    /**
     * Ends an install: clearing the gate lets onStateChanged handle every state again. The result
     * goes to PropertyProvider, and the action bar then asks the device for fresh info.
     */
    @Override
    public void onResultReceived(UpdateResult result)
    {
        Log.d(OtaUpdateReporter.TAG, "Main onUpdateFinish");
        setUpdateInProgress(false);
        PropertyProvider.getInstance().handleUpdateFinish(result);
        actionBar.requestInfo();
    }

    /**
     * The restart controller is created on first use and reused after that. Confirming shows a
     * loading dialog with the restart title, dismissing closes dialog 9, and onDestroy dismisses
     * the controller if it exists.
     */
    @Override
	public void showRestartDialog()
	{
		if(restartController == null)
		{
			restartController = new RestartDialogController(new RestartDialogController.Callback()
			{
				@Override
				public void onRestartConfirmed()
				{
					dialogManager.showLoadingDialog(MainActivity.this, getString(R.string.restart_dialog_title), null);
				}

				@Override
				public void onRestartDismissed()
				{
					dialogManager.dismissDialog(9);
				}
			});
		}

		restartController.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		final int keyCode = event.getKeyCode();
		// Only key-down events are consumed here; the matching volume key-up still goes to the
		// superclass.
		if(event.getAction() == KeyEvent.ACTION_DOWN
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
		{
			// let's disable any volume events during hearing test
			if(navigator.getCurrentScreen() == Screen.HEARING_TEST_PROGRESS)
			{
				Fragment f = navigator.getFragmentManager().findFragmentById(R.id.screen_container);

				// The key is consumed even when the fragment is not a DallaLinFragment, so
				// system volume never changes on this screen.
				if(f instanceof DallaLinFragment)
				{
					if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
					{
						((DallaLinFragment) f).increaseActiveValue();
					}
					else
					{
						((DallaLinFragment) f).decreaseActiveValue();
					}
				}

				Log.d(DallaLinUtils.TAG, "main: volume key event was disabled during hearing test");
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * With speaker mode on, it registers a speaker mode listener (only once) and shows the
	 * earphone mode dialog; the test then starts from onSpeakerModeChanged once speaker mode turns
	 * off. With speaker mode off, it opens the hearing test directly, unless EASY_LISTEN_NO_SCO is
	 * enabled, in which case nothing happens.
	 */
	@Override
	public void onDallaLinRequested()
	{
        final DeviceSetting speakerModeSetting = DeviceSetting.SPEAKER_MODE;
		if(speakerModeSetting.isEnabled())
		{
			if(speakerModeListener == null)
			{
				speakerModeListener = this::onSpeakerModeChanged;
				PropertyProvider.getInstance().addListener(speakerModeSetting, speakerModeListener);
			}

			dialogManager.showEarphoneModeDialog(this, this::clearSpeakerModeListener);
		}			
		else if(!DeviceSetting.EASY_LISTEN_NO_SCO.isEnabled())
		{
            navigator.navigateTo(Screen.HEARING_TEST);
		}
	}

	/**
	 * Handles a brararen save result. A success commits the pskey params and shows the success
	 * dialog. In either case the pskey params are requested again when isSnkSupported is false,
	 * and analytics are flushed.
	 */
	@Override
	public void onResultReady(boolean success)
	{
		Log.d("Brararen", "handleBrararenSaveResult: " + success);

		if(success)
		{
            PropertyProvider.getInstance().getPskeyParams().commit();

			dialogManager.showSaveSuccessDialog(this);
		}

		if(!ConfigManager.isSnkSupported())
		{
			PropertyProvider.getInstance().requestPskeyParams();
		}

		AnalyticsTracker.flush();
	}

	@Override
	public void onBluetoothReady()
	{
        // Coarse and fine location are requested together with request code 96. The same array
        // goes to the result handler so it can check the rationale for each permission.
        String[] permissions = new String[] { "android.permission.ACCESS_COARSE_LOCATION",
		"android.permission.ACCESS_FINE_LOCATION" };

        requestPermissionsWithCode(96, granted -> onLocationPermissionResult(permissions, granted), permissions);
    }

	@Override
	public void onStateChanged(boolean hasBrararen, boolean isNoNoise, boolean inProgress)
	{
		Log.d("Brararen", "onHeadsetBrararenStateUpdate: " + hasBrararen + ", " + isNoNoise + "; " + inProgress);

		// Each of these cases clears the listener: a test in progress, tracking disabled, or a
		// device without hearing test support. The no-noise check comes before the brararen
		// check.
		if(!inProgress && AnalyticsTracker.isTrackingEnabled() && ConfigManager.getDeviceType().supportsDallaLin())
		{
		    if(isNoNoise)
            {
				// No-noise state: clicking opens the update dialog through
				// onDallaLinNotificationClick.
				actionBar.setDallaLinNotificationViewClickListener(this::onDallaLinNotificationClick);
			}
			else if(hasBrararen)
			{
				// A brararen already exists, so the notification gets no click action.
				actionBar.setDallaLinNotificationViewClickListener(null);
            }
            else
			{
				// No brararen yet: clicking offers to start the assessment.
				actionBar.setDallaLinNotificationViewClickListener(this::onDallaLinStartPrompt);
            }
		}
		else
		{
			actionBar.setDallaLinNotificationViewClickListener(null);
		}
	}

	/**
	 * The current fragment gets the back press first. The activity handles it only when there is
	 * no fragment or handleBack returns false.
	 */
	@Override
	public void onBackPressed()
	{
		final BaseFragment fragment = navigator.getCurrentFragment();

		if(fragment != null && fragment.handleBack())
		{
			return;
		}

		super.onBackPressed();
	}

	/**
	 * The order of steps matters. The action bar and navigator must exist before
	 * setupDallaLinListener and refreshActionBar use them, and the update controller and dialog
	 * manager must exist before the packet listener that calls them is registered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		JaldeVanApplication.getInstance().setMainActivity(this);

		setContentView(R.layout.activity_main);

		final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        actionBar = drawerLayout.findViewById(R.id.action_bar_view);
		actionBar.setDetailsBackButtonClickListener(this::onDetailsBackClicked);

		screenContainer = drawerLayout.findViewById(R.id.screen_container);
		final BottomNavigationView bottomNavigationView = drawerLayout.findViewById(R.id.bottom_navigation_view);
        navigator = new MainNavigator(getSupportFragmentManager(), bottomNavigationView);
        notificationDotPanel = bottomNavigationView.findViewById(R.id.notification_dot_panel_view);
		setupDallaLinListener();

		updateController = new UpdateController();
		updateController.addStateListener(this);

		dotStateManager = new DotStateManager(this);
		Log.d("DotState", "initial state = " + dotStateManager.isActive());
		dotStateManager.addListener(this::onTestProgressChanged);

		actionBar.registerConnectionListener();

		dialogManager = new DialogManager();

		support = new SupportHelper();

		GaiaProvider.getInstance().addListener(packetListener);

        // With tracking enabled, it checks for updates when a firmware version is known, sets up
        // the action bar, tracks the session and applies any prepared brararen. Otherwise it
        // registers for device search.
        boolean trackingEnabled = AnalyticsTracker.isTrackingEnabled();
        navigator.setHomeEnabled(trackingEnabled);

        if(trackingEnabled)
        {
            // Without a firmware version no update check happens here; command 771 triggers one
            // later.
            if(OtaUpdateReporter.getFirmwareVersion() != null)
			{
				updateController.checkUpdatesIfDue();
			}

			refreshActionBar();

            AnalyticsTracker.trackSession();
			brararenController.applyPreparedBrararenWithCallback(this, null);
        }
        else
		{
			registerBtCallback(btStateCallback);
		}

        handleScreenExtras();

		DialogManager.showImprovedUiDialog(this);

        // Stores the fixed code 450 as the last version code.
        AppPreferences.getInstance().setLastVersionCode(450);
	}
	
	/**
	 * Releases what onCreate and later calls set up. Lazily created objects (the restart
	 * controller, the speaker mode listener and the restore timer) are null-checked first.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if(support != null)
		{
			support.release();
		}

		if(restartController != null)
		{
			restartController.dismiss();
		}
		
		JaldeVanApplication.getInstance().setMainActivity(null);

		actionBar.release();

		if(speakerModeListener != null)
		{
			PropertyProvider.getInstance().removeListener(DeviceSetting.SPEAKER_MODE, speakerModeListener);
			speakerModeListener = null;
		}

        GaiaProvider.getInstance().removeListener(packetListener);

		dallaLinManager.reset();
        JaldeVanApplication.getInstance().removeListener(dallaLinManager);
        brararenController.release();
		updateController.reset();
		dotStateManager.clearListeners();
		unregisterBtCallback(btStateCallback);

		JaldeVanApplication.getSessionManager().clear(this);
        JaldeVanApplication.getDataHub().release();

        PropertyProvider.getInstance().getListenSettings().clearObservers();

        if (restoreTimer != null)
        {
            restoreTimer.cancel();
        }
	}

	/**
	 * Held in a field so that onCreate and onDestroy add and remove the same instance.
	 */
	private final EmptyPacketListener packetListener = new EmptyPacketListener()
	{
		@Override
		public void onDisconnected()
		{
            // The disconnect is ignored only when an install is running and the session manager is
            // enabled. For example, installing with the session disabled still gets the full
            // reset, including abortInstall.
            if(!isInstalling() || !JaldeVanApplication.getSessionManager().isEnabled())
            {
                Log.d("ConnectGaia", "MAIN registerDeviceSearch");

                navigator.setHomeEnabled(false);
                final BaseFragment fragment;
                // Short-circuit order means the cast runs only after instanceof succeeds. Search
                // navigation is skipped only when a connection screen already shows a
                // SearchCapableFragment that allows search; in every other case the app moves to
                // the connection mode's screen.
                final boolean allowSearch = !navigator.getCurrentScreen().isConnectionScreen()
						|| !((fragment = navigator.getCurrentFragment()) instanceof SearchCapableFragment)
                        || !((SearchCapableFragment) fragment).isSearchAllowed();
                if(allowSearch)
                {
                    navigator.navigateTo(GaiaProfileConnector.getConnectionMode());
                }
				navigator.updatePersonalVisibility();

                // Drops install, update, brararen and DallaLin state tied to the lost device.
                updateController.abortInstall();
                updateController.resetUpdateState();
                brararenController.handleDeviceDisconnect();

                dallaLinManager.clearState();

				dialogManager.dismissDialogs(0, 2, 5, 4, 7);

                JaldeVanApplication.getDataHub().release();

				// Re-registers device search and re-arms awaitingSearch, so the next command 2104
				// can leave the connection screen.
				registerBtCallback(btStateCallback);
                awaitingSearch = true;
            }
		}

		@Override
		public void onConnected()
		{
		    // During an install the connect handling is skipped entirely: device search stays
		    // registered and the home setting stays unchanged.
		    if(!isInstalling())
			{
				unregisterBtCallback(btStateCallback);

				AudioModeManager.getInstance().setMode(DialogHelper.getDefaultMode());

				navigator.setHomeEnabled(true);

				dialogManager.dismissDialog(1);
			}
		}

		@Override
		public void onPacketReceived(Message message, GaiaPacket2 packet, int commandId)
		{
			// Any packet with INSUFFICIENT_RESOURCES status shows the headset error dialog for its
			// command id, separate from the command checks below.
			if(packet.getStatus() == EarState.INSUFFICIENT_RESOURCES)
			{
				dialogManager.showHeadsetErrorDialog(MainActivity.this, commandId);
			}

			// On command 771 it re-checks updates, refreshes the action bar and replays the
			// pending navigation if the key matches. Devices without sound focus are sent home
			// from any screen whose parent is MAIN_PERSONAL.
			if(commandId == 771)
			{
				updateController.checkUpdatesIfDue();
				refreshActionBar();

			    if(pendingNavigation != null)
				{
					String key = pendingNavigation.first;

					if (key != null && key.equals(AnalyticsTracker.getPendingKey()))
                    {
                        awaitingSearch = false;
                        NavigationTarget target = pendingNavigation.second;
                        navigator.navigateWithArguments(target.getScreen(), target.getArguments());
                    }

			        pendingNavigation = null;
				}

				if(!ConfigManager.getDeviceType().supportsSoundFocus() && navigator.getCurrentScreen().getParent() == Screen.MAIN_PERSONAL)
				{
					navigator.goHome();
				}
			}
			else if(awaitingSearch && commandId == 2104)
			{
				awaitingSearch = false;

				if(navigator.getCurrentScreen().isConnectionScreen())
				{
					navigator.goHome();
				}
			}
		}
	};

	@Override
	public JaldeVanActionBar getJaldeVanActionBar()
	{
		return actionBar;
	}

	@Override
	public boolean isInstalling()
	{
		// Returns false until onCreate has created the update controller.
		return updateController != null && updateController.isInstalling();
	}

	@Override
	public UpdateController getUpdateController()
	{
		return updateController;
	}

	@Override
	public void setTouchBlocked(boolean blocked)
	{
		// The flag is inverted: blocked means not touchable.
		InputUtils.setWindowTouchable(this, !blocked);
	}

	@Override
	public int getContentWidth()
	{
		// The container's width, which is 0 until it has been laid out.
		return screenContainer.getWidth();
	}

	@Override
	public void registerBtCallback(BtStateCallback callback)
	{
		JaldeVanApplication.getSessionManager().registerDeviceSearch(this, callback);
	}

	public void setUpdateInProgress(boolean updateInProgress)
	{
		this.updateInProgress = updateInProgress;
	}

	@Override
	public boolean isUpdateInProgress()
	{
		return updateInProgress;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		JaldeVanApplication.getSessionManager().onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		JaldeVanApplication.getSessionManager().onResume(this);
	}

	@Override
	public void unregisterBtCallback(BtStateCallback callback)
	{
		JaldeVanApplication.getSessionManager().unregisterDeviceSearch(this, callback);
	}

	@Override
	public MainNavigator getNavigator()
	{
		return this.navigator;
	}

	@Override
	public DotStateManager getDotStateManager() {
		return dotStateManager;
	}

	@Override
	public DialogManager getDialogManager() {
		return dialogManager;
	}

	@Override
	public BrararenController getBrararenController() {
	    return brararenController;
	}

	@Override
	public void setPendingNavigation(Pair<String, NavigationTarget> pendingNavigation)
	{
		this.pendingNavigation = pendingNavigation;
	}

	@Override
	public DallaLinManager getDallaLinManager()
	{
		return dallaLinManager;
	}

	@Override
	public SupportHelper getSupportController()
	{
		return support;
	}

	private void onDetailsBackClicked(View v)
    {
        onBackPressed();
    }
}
