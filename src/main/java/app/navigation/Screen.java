/*
 * Lists the navigator's destinations. Each constant supplies its fragment class and overrides only
 * the traits that differ from the defaults at the bottom. Most sub-screens name MAIN_PERSONAL,
 * MAIN_SETTING or MAIN_INFO as parent, and getMenuId walks that link to choose the bottom-bar
 * item. resolve maps a screen to the one to reopen later, and several constants ask the audio mode
 * at call time. fromOrdinalOrDefault reads constants by position, so declaration order matters.
 */
package app.navigation;

import android.content.res.Resources;

import com.jaldevan.application.R;

import app.device.ConfigManager;
import app.device.DeviceType;
import app.editor.FromLibraryBrararenEditorFragment;
import app.editor.LibraryBrararenEditorFragment;
import app.editor.ToggleBrararenEditorFragment;
import app.devicesettings.DeviceSettingsFragment;
import app.devoptions.DevOptionsFragment;
import app.connection.products.ConnectionProductsFragment;
import app.dashboard.IdleDashboardFragment;
import app.dashboard.TinnitusMaskingSimpleFragment;
import app.dashboard.TinnitusMaskingFragment;
import app.fragment.BaseFragment;
import app.dallalin.HearingAssessmentFragment;
import app.dallalin.DallaLinFragment;
import app.info.InfoFragment;
import app.library.ActualGraphFragment;
import app.library.AssessmentResultFragment;
import app.library.LibraryGraphFragment;
import app.screen.about.AboutFragment;
import app.screen.personal.PersonalFragment;
import app.screens.factory.ProductScreenFactory;
import app.screens.factory.ProxyIiScreenFactory;
import app.screens.factory.ProxyScreenFactory;
import app.settings.SettingsFragment;
import app.support.SupportFragment;
import app.update.UpdateFragment;
import app.audio.AudioModeManager;
import app.audio.mode.AudioMode;
import app.dialog.DialogHelper;
import library.LibraryScreenFragment;
import terms.TermsOfUseFragment;
import intro.IntroFragment;
import connection.ConnectionAvailableFragment;
import connection.ConnectionInstructionFragment;
import connection.ConnectionPairedFragment;

public enum Screen {
    /**
     * Home screens keep the null default parent, so getMenuId gives the home item. resolve defers
     * to the current audio mode's screen, so a snapshot taken here reopens whichever home variant
     * that mode maps to at that moment.
     */
    MAIN_HOME_IDLE {
        @Override
        public Screen resolve() {
            return AudioModeManager.getInstance().getMode().toScreen();
        }

        // Decided on each call. A PROXY_II device gets the simple masking fragment and every other
        // type gets the product factory, so the class follows the configured device type.
        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ConfigManager.getDeviceType() == DeviceType.PROXY_II
                ? TinnitusMaskingSimpleFragment.class
                : ProductScreenFactory.class;
        }

        // Level 0 marks the three home screens and the three tab roots. Every constant without an
        // override reports the default 1.
        @Override
        public int getLevel() {
            return 0;
        }
    },
    /**
     * Same resolve and level as MAIN_HOME_IDLE, with only a different fragment class.
     */
    MAIN_HOME_MEDIA {
        @Override
        public Screen resolve() {
            return AudioModeManager.getInstance().getMode().toScreen();
        }
        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ProxyScreenFactory.class;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    },
    /**
     * Same pattern as MAIN_HOME_MEDIA, with its own factory fragment.
     */
    MAIN_HOME_CALL {
        @Override
        public Screen resolve() {
            return AudioModeManager.getInstance().getMode().toScreen();
        }
        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ProxyIiScreenFactory.class;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    },
    /**
     * The three tab roots override getMenuId with their own item id. Their children reach these
     * ids through the inherited getMenuId, which recurses through getParent.
     */
    MAIN_PERSONAL {
        @Override
        public int getMenuId() {
            return R.id.main_action_personal;
        }

        @Override
        public int getLevel() {
            return 0;
        }
        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return PersonalFragment.class;
        }
    },
    MAIN_SETTING {
        @Override
        public int getMenuId() {
            return R.id.main_action_settings;
        }

        @Override
        public int getLevel() {
            return 0;
        }
        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return SettingsFragment.class;
        }
    },
    MAIN_INFO {
        @Override
        public int getMenuId() {
            return R.id.main_action_info;
        }

        @Override
        public int getLevel() {
            return 0;
        }
        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return InfoFragment.class;
        }
    },
    /**
     * isAvailable here switches on the save-dialog gate in MainNavigator.onNavigationItemSelected
     * while this screen is current.
     */
    DASHBOARD_IDLE {
        @Override
        public Screen resolve() {
            AudioMode mode = AudioModeManager.getInstance().getMode();
            return mode == AudioMode.IDLE ? this : mode.toScreen();
        }

        @Override
        public String getTitle(Resources resources) {
            return DialogHelper.getIdleTitle();
        }

        @Override
        public Screen getParent() {
            return AudioModeManager.getInstance().getMode().toScreen();
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return IdleDashboardFragment.class;
        }

        @Override
        public boolean isAvailable() {
            return DialogHelper.isIdleAvailable();
        }
    },
    /**
     * No getTitle override, so the title is the default empty string and getMenuId follows the
     * mode-dependent parent.
     */
    TINNITUS_MASKING {
        @Override
        public Screen getParent() {
            return AudioModeManager.getInstance().getMode().toScreen();
        }
        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return TinnitusMaskingFragment.class;
        }

        @Override
        public boolean isAvailable() {
            return DialogHelper.isTinnitusMaskingAvailable();
        }
    },
    /**
     * A child of the personal tab, so getMenuId returns the personal item id and navigateToParent
     * during a call goes to MAIN_PERSONAL.
     */
    LIBRARY {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.library);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return LibraryScreenFragment.class;
        }
    },
    HEARING_TEST {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.assessment);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return HearingAssessmentFragment.class;
        }

        // Only HEARING_TEST and HEARING_TEST_PROGRESS return true here.
        @Override
        public boolean isDallaLin() {
            return true;
        }
    },
    /**
     * No getTitle override, so this screen's title is the empty default.
     */
    HEARING_TEST_PROGRESS {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public Screen resolve() {
            return HEARING_TEST;
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return DallaLinFragment.class;
        }

        @Override
        public boolean isDallaLin() {
            return true;
        }
    },
    /**
     * Shares the assessment title with HEARING_TEST, but its resolve returns itself and isDallaLin
     * stays false.
     */
    HEARING_TEST_RESULT {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.assessment);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return AssessmentResultFragment.class;
        }
    },
    /**
     * LIBRARY_GRAPH and LIBRARY_ACTUAL_GRAPH differ only in fragment class and share the library
     * title.
     */
    LIBRARY_GRAPH {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.library);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return LibraryGraphFragment.class;
        }
    },
    LIBRARY_ACTUAL_GRAPH {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.library);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ActualGraphFragment.class;
        }
    },
    /**
     * The three editor screens share parent and title and differ only in fragment class.
     */
    LIBRARY_EDITOR_NEW {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.editor);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return FromLibraryBrararenEditorFragment.class;
        }
    },
    LIBRARY_EDITOR_ACTUAL_NEW {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.editor);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ToggleBrararenEditorFragment.class;
        }
    },
    LIBRARY_EDITOR_CUSTOM {
        @Override
        public Screen getParent() {
            return MAIN_PERSONAL;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.editor);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return LibraryBrararenEditorFragment.class;
        }
    },
    /**
     * The fully qualified class keeps it apart from the imported SettingsFragment used by
     * MAIN_SETTING. Both have the simple name SettingsFragment, so getFragmentName gives both
     * screens the same transaction tag.
     */
    APPLICATION_SETTINGS {
        @Override
        public Screen getParent() {
            return MAIN_SETTING;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.application);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return app.settings.ui.SettingsFragment.class;
        }
    },
    DEVICE_SETTINGS {
        @Override
        public Screen getParent() {
            return MAIN_SETTING;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.device);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return DeviceSettingsFragment.class;
        }
    },
    /**
     * The four CONNECTION_* constants are the only ones that return true from isConnectionScreen.
     */
    CONNECTION_PRODUCTS {
        @Override
        public boolean isConnectionScreen() {
            return true;
        }

        @Override
        public Screen getParent() {
            return MAIN_SETTING;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.connection);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ConnectionProductsFragment.class;
        }
    },
    CONNECTION_INSTRUCTION {
        @Override
        public boolean isConnectionScreen() {
            return true;
        }

        @Override
        public Screen getParent() {
            return MAIN_SETTING;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.connection);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ConnectionInstructionFragment.class;
        }
    },
    CONNECTION_AVAILABLE {
        @Override
        public boolean isConnectionScreen() {
            return true;
        }

        @Override
        public Screen getParent() {
            return MAIN_SETTING;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.connection);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ConnectionAvailableFragment.class;
        }
    },
    CONNECTION_PAIRED {
        @Override
        public boolean isConnectionScreen() {
            return true;
        }

        @Override
        public Screen getParent() {
            return MAIN_SETTING;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.connection);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return ConnectionPairedFragment.class;
        }
    },
    /**
     * A child of the settings tab, so getMenuId returns the settings item id.
     */
    HEADSET_UPDATE {
        @Override
        public Screen getParent() {
            return MAIN_SETTING;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.update);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return UpdateFragment.class;
        }
    },
    /**
     * INTRO through DEV_OPTIONS all name MAIN_INFO as parent and highlight the info item.
     */
    INTRO {
        @Override
        public Screen getParent() {
            return MAIN_INFO;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.introduction);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return IntroFragment.class;
        }
    },
    VERSION {
        @Override
        public Screen getParent() {
            return MAIN_INFO;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.version);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return AboutFragment.class;
        }
    },
    TERMS_OF_USE {
        @Override
        public Screen getParent() {
            return MAIN_INFO;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.terms_of_use);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return TermsOfUseFragment.class;
        }
    },
    SUPPORT {
        @Override
        public Screen getParent() {
            return MAIN_INFO;
        }

        @Override
        public String getTitle(Resources resources) {
            return resources.getString(R.string.support);
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return SupportFragment.class;
        }
    },
    DEV_OPTIONS {
        @Override
        public Screen getParent() {
            return MAIN_INFO;
        }

        @Override
        public String getTitle(Resources resources) {
            // A literal string, so this title is not looked up through Resources.
            return "Dev Options";
        }

        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return DevOptionsFragment.class;
        }
    },
    /**
     * The navigator starts here. Its null class makes showScreen's instantiation fail, so
     * showScreen returns null. Its parent is null, so getMenuId gives the home item.
     */
    UNDEFINED {
        @Override
        public Class<? extends BaseFragment> getFragmentClass() {
            return null;
        }

        @Override
        public String getTitle(Resources resources) {
            return null;
        }
    };

    /**
     * Recurses through parents until a constant overrides this method, and a null parent ends at
     * the home item. For example, VERSION → MAIN_INFO gives main_action_info, and UNDEFINED gives
     * main_action_home.
     */
    public int getMenuId() {
        Screen parent = getParent();
        return parent == null ? R.id.main_action_home : parent.getMenuId();
    }

    /**
     * The class must be non-null, because getSimpleName is called on it directly.
     */
    public static String simpleNameOf(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public int getLevel() {
        return 1;
    }

    /**
     * Null means no parent, and MainNavigator.navigateToParent then does nothing.
     */
    public Screen getParent() {
        return null;
    }
    /**
     * MainNavigator uses this as the fragment tag in its replace transaction.
     */
    public String getFragmentName() {
        return simpleNameOf(getFragmentClass());
    }
    public abstract Class<? extends BaseFragment> getFragmentClass();

    /**
     * Constants without an override get an empty string, and UNDEFINED is the only one that
     * returns null.
     */
    public String getTitle(Resources resources) {
        return "";
    }
    /**
     * By default a screen resolves to itself. The home screens, DASHBOARD_IDLE and
     * HEARING_TEST_PROGRESS redirect.
     */
    public Screen resolve() {
        return this;
    }

    /**
     * Defaults to false. Only DASHBOARD_IDLE and TINNITUS_MASKING override it.
     */
    public boolean isAvailable() {
        return false;
    }

    public boolean isDallaLin() {
        return false;
    }

    public boolean isConnectionScreen() {
        return false;
    }

    /**
     * Maps by declaration position among the 30 constants. 0 gives MAIN_HOME_IDLE and 29 gives
     * UNDEFINED, while -1 or 30 give defaultScreen. Inserting or reordering constants changes what
     * a given ordinal returns.
     */
    public static Screen fromOrdinalOrDefault(int ordinal, Screen defaultScreen) {
        Screen[] screens = values();
        if (ordinal < 0 || ordinal >= screens.length) {
            return defaultScreen;
        }
        return screens[ordinal];
    }
}
