/*
 * Entry activity that runs a startup flow and then hands over to either the terms screen or
 * MainActivity. onCreate either shows a splash and posts run after the configured delay, or calls
 * run at once; a splash click cancels the delay and runs immediately. run sends users who have not
 * accepted the terms to the terms screen. Users who have accepted are asked for Bluetooth
 * permissions, and a grant leads to MainActivity. Before either next screen starts,
 * checkLocaleAndStart may show a language list, and the choice is applied before the start. The
 * handler field is the only state shared between the splash, click and destroy paths.
 */
package com.jaldevan.application.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevan.application.R;
import com.jaldevan.application.termsofuse.TermsOfUseActivity;

import app.activity.PermissionActivity;
import app.feature.FeatureFlag;
import app.language.InterfaceLanguage;
import app.language.LanguageManager;
import app.option.LanguageOptionAdapter;
import app.option.OptionListAdapter;
import app.prefs.AppPreferences;

import java.util.Objects;

public class LauncherActivity extends PermissionActivity implements Runnable
{
	/**
	 * The handler is non-null only while a timed splash run is pending. run clears it, so later
	 * splash clicks and onDestroy find nothing to cancel.
	 */
	private Handler handler;
	
	/**
	 * The language list appears only when there are at least two languages and either the force
	 * flag is on or the stored locale string differs from the current one. A never-stored (null)
	 * value differs from any non-null current locale. Otherwise the next activity starts straight
	 * away.
	 */
	private void checkLocaleAndStart(final Class<? extends Activity> nextActivity)
	{
		String prev = AppPreferences.getInstance().getSupportedLocales();
		String cur = LanguageManager.getCurrentLocale();

		Log.d("AppLang", "checkLocaleStartNextActivity: " + prev + " -> " + cur);
		
		final InterfaceLanguage[] languages = InterfaceLanguage.values();
		boolean showLocaleSelectDialog = 
			languages.length >= 2
			&&
			(FeatureFlag.LOCALE_SELECT_DIALOG_FORCE_SHOW.isEnabled() || !Objects.equals(prev, cur));	
		
		if(showLocaleSelectDialog)
		{
			setContentView(R.layout.locale_select_view);
			RecyclerView localeRecycler = findViewById(R.id.locale_select_recycler);
			localeRecycler.setLayoutManager(new LinearLayoutManager(this));
			final OptionListAdapter<InterfaceLanguage> adapter = new LanguageOptionAdapter(languages);
			localeRecycler.setAdapter(adapter);
			// cur is captured before any language change, and it is this value, not the chosen
			// language, that applyLanguageAndStart stores as the last seen locale.
			adapter.setOnItemSelectedListener(language -> applyLanguageAndStart(cur, nextActivity, language));
		}
		else
		{
			startActivityAndFinish(nextActivity);
		}
	}
	
	private void applyLanguageAndStart(String currentLocale, Class nextActivity, InterfaceLanguage selectedLanguage)
	{
		LanguageManager.setLanguage(LauncherActivity.this, selectedLanguage);
		AppPreferences.getInstance().setSupportedLocales(currentLocale);
		startActivityAndFinish(nextActivity);
	}
	
	/**
	 * Skips the rest of the splash delay by removing the posted run and calling it now. Once run
	 * has cleared the handler, further clicks do nothing, so the flow cannot start twice.
	 */
	private void onSplashClicked(View v)
	{
		if (handler != null)
		{
			handler.removeCallbacks(this);
			run();
		}
	}

	/**
	 * On a grant, the first-launch flag is cleared before the locale check and the MainActivity
	 * start. On a denial, denyAndExit from the superclass handles the exit.
	 */
	private void onPermissionResult(boolean granted) 
	{
		if (granted) 
		{
			if(AppPreferences.getInstance().isFirstLaunch())
            {
                AppPreferences.getInstance().setFirstLaunch(false);
            }
			checkLocaleAndStart(MainActivity.class);
		}
		else
		{
			denyAndExit();
		}
	}

	private void startActivityAndFinish(Class<? extends Activity> activityClass)
    {
        startActivity(new Intent(this, activityClass));
        finish();
    }

	/**
	 * Wraps the base context through LanguageManager before the superclass attaches it, so this
	 * activity's resources follow the selected language.
	 */
	@Override
	protected void attachBaseContext(Context newBase)
	{
		Log.d("AppLang", getClass().getSimpleName() + ": attachBaseContext");
		super.attachBaseContext(LanguageManager.wrapContext(newBase));
	}

	/**
	 * A SPLASH_SCREEN_TIME of zero or less skips the splash layout and runs the flow at once.
	 * Otherwise run is posted after that many milliseconds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		int splashTime = FeatureFlag.SPLASH_SCREEN_TIME.getValue();
		if (splashTime > 0)
		{
			setContentView(R.layout.activity_launcher);	
			findViewById(R.id.splash_view).setOnClickListener(v -> onSplashClicked(v));
			handler = new Handler();
			handler.postDelayed(this, splashTime);
		}
		else
		{
			run();
		}
	}
	
	/**
	 * Removes a still-pending run, so a destroyed activity does not go on to start the next
	 * screen.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if (handler != null)
		{
			handler.removeCallbacks(this);
		}
	}

	/**
	 * handler is cleared first, whether run came from the timer, a click or onCreate.
	 */
	@Override
	public void run() 
	{
		handler = null;
		
		boolean termsAccepted = AppPreferences.getInstance().isTermsAccepted();
		if (termsAccepted)
		{
			requestBluetoothAndContinue();
		}
		else 
		{
			// When the terms are not yet accepted, Bluetooth permissions are not requested on this
			// path.
			checkLocaleAndStart(TermsOfUseActivity.class);
		}
	}
	
	private void requestBluetoothAndContinue()
	{
		requestBluetoothPermissions(this::onPermissionResult);
	}
}
