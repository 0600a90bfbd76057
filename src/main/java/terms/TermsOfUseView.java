package terms;

/**
 * What shows the terms of use: a loading state while the text is fetched, then the text.
 */
public interface TermsOfUseView {
    void showLoading();

    void hideLoading();

    void setContentText(CharSequence content);
}
