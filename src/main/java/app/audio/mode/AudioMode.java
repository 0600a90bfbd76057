package app.audio.mode;

import app.navigation.Screen;

/**
 * What the headset is doing: nothing (IDLE), playing media (MEDIA) or carrying a call (CALL).
 */
public enum AudioMode {
    IDLE {
        @Override
        public Screen toScreen() {
            return Screen.MAIN_HOME_IDLE;
        }
    },
    MEDIA {
        @Override
        public Screen toScreen() {
            return Screen.MAIN_HOME_MEDIA;
        }
    },
    CALL {
        @Override
        public Screen toScreen() {
            return Screen.MAIN_HOME_CALL;
        }
    };

    /**
     * The home screen shown in this mode.
     */
    public abstract Screen toScreen();
}
