/*
 * Stages of the update flow; every stage except DEFAULT reports itself as active.
 */
package app.protocol;

public enum UpdateState {
    DEFAULT {
        @Override
        public boolean isActive(){
            return false;
        }
    },
    AVAILABLE_TO_DOWNLOAD,
    DOWNLOADING,
    LOCAL_FILE_AVAILABLE,
    PREPARING,
    UPDATING;

    public boolean isActive(){
        return true;
    }
}
