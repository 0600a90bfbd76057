/*
 * Holds one save request: the typed name, an overwrite flag, and whether the user has confirmed
 * reusing that name.
 */
package app.melmera;

public class BrararenParams {

    private final String name;
    private final boolean overwrite;
    /**
     * This is the only mutable field, so an accepted overwrite can mark this same request
     * confirmed.
     */
    private boolean confirmed;

    public BrararenParams(String name, boolean overwrite, boolean confirmed) {
        this.name = name;
        this.overwrite = overwrite;
        this.confirmed = confirmed;
    }

    public String getName() {
        return name;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
