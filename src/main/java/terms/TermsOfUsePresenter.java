package terms;

import android.os.Handler;
import android.os.Looper;

import com.jaldevan.application.JaldeVanApplication;
import com.jaldevan.application.R;

import app.language.LanguageManager;

/**
 * Loads the terms of use (the string resource terms_of_use_text, in the chosen interface
 * language) into the view: loading is shown at once and the text follows on the main looper.
 */
public class TermsOfUsePresenter {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TermsOfUseView view;

    public TermsOfUsePresenter(TermsOfUseView view) {
        this.view = view;
        view.showLoading();
        handler.post(this::load);
    }

    private void load() {
        if (view == null) return;
        view.setContentText(LanguageManager.wrapContext(JaldeVanApplication.getInstance()).getText(R.string.terms_of_use_text));
        view.hideLoading();
    }

    /**
     * A load still pending is dropped and the view is no longer used.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        view = null;
    }
}
