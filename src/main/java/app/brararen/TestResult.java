package app.brararen;

/**
 * The audiogram a hearing test produced, with whether and under which name it was saved to the
 * library.
 */
public class TestResult extends Brararen {

    private boolean inLibrary;
    private String libraryName;

    public boolean isInLibrary() {
        return inLibrary;
    }

    public void setInLibrary(boolean inLibrary) {
        this.inLibrary = inLibrary;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }
}
