package app.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.tool.Utils;

import app.dialog2.DialogManager;
import app.fragment.BaseActionBarFragment;
import app.language.InterfaceLanguage;
import app.language.LanguageManager;
import app.navigation.Screen;

import java.util.ArrayList;
import java.util.Calendar;

public class InfoFragment extends BaseActionBarFragment {

    /**
     * Does nothing when getActivity() returns null. A simplified Chinese interface gets a single external
     * page instead of the selection list.
     */
    private void showTutorials() {

        Activity activity = getActivity();
        if (activity == null) return;

        InterfaceLanguage language = LanguageManager.getLanguage(activity);

        if (language == InterfaceLanguage.CHINESE_SIMPLIFIED) {
            Utils.openUrlWithFallback(activity, "https://share.weiyun.com/5vwwxa6");
        }
        else {
            // Each item pairs a localized title with the id string that onTutorialSelected later
            // passes to Utils.openTutorial.
            final ArrayList<TutorialItem> items = new ArrayList<>(4);
            items.add(new TutorialItem(activity.getString(R.string.be_hear_now),"PLj0jCr-xOgXtdgBhTMtSuG83aM61QJXIu"));
            items.add(new TutorialItem(activity.getString(R.string.be_hear_access),"PLj0jCr-xOgXvEH4YctCzr_3SVAQ8FtEqr"));
            items.add(new TutorialItem(activity.getString(R.string.be_hear_proxy),"PLj0jCr-xOgXs9vTxZoYRWc1m6C13y0QKi"));
            items.add(new TutorialItem(activity.getString(R.string.be_hear_smarto),"PLj0jCr-xOgXstHZH7eg6PNmKZGYtjEac5"));
            // The dialog reports the chosen TutorialItem back through onTutorialSelected.
            DialogManager.createListDialog(activity, activity.getString(R.string.tutorials_model_select_message), items, this::onTutorialSelected);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.main_info_introduction_button).setOnClickListener(this::onIntroClicked);
        view.findViewById(R.id.main_info_tutorials_button).setOnClickListener(this::onTutorialsClicked);
        view.findViewById(R.id.main_info_version_button).setOnClickListener(this::onVersionClicked);
        view.findViewById(R.id.main_info_terms_of_use_button).setOnClickListener(this::onTermsClicked);
        view.findViewById(R.id.main_info_faq_button).setOnClickListener(this::onFaqClicked);
        view.findViewById(R.id.main_info_support_button).setOnClickListener(this::onSupportClicked);

        // The year is passed as an int, so the resource string needs a matching integer format
        // placeholder.
        final String copyright = String.format(getString(R.string.alango_technologies_copyright), Calendar.getInstance().get(Calendar.YEAR));
        ((TextView) view.findViewById(R.id.main_info_copyright_label)).setText(copyright);

        final TextView link = view.findViewById(R.id.main_info_link_label);
        final String about_link = getString(R.string.alango_about_link);
        Utils.setUnderlinedText(link, about_link);
        // The click opens the same string that is shown underlined, so the label text must itself
        // be a usable address.
        link.setOnClickListener((v) -> onAboutLinkClicked(about_link, v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_main_info;
    }

    private void onIntroClicked(View view) {
        performAction(Screen.INTRO);
    }

    private void onTutorialsClicked(View view) {
        showTutorials();
    }

    private void onVersionClicked(View view) {
        performAction(Screen.VERSION);
    }

    private void onTermsClicked(View view) {
        performAction(Screen.TERMS_OF_USE);
    }

    private void onFaqClicked(View view) {
        Utils.openUrl(getActivity(), "https://www.vendor.example/faqs/");
    }

    private void onSupportClicked(View view) {
        performAction(Screen.SUPPORT);
    }

    /**
     * The view argument is unused; the url comes from the lambda built in onViewCreated.
     */
    private void onAboutLinkClicked(String url, View view) {
        Utils.openUrl(getActivity(), url);
    }

    private void onTutorialSelected(TutorialItem item) {
        Utils.openTutorial(getActivity(), item.videoId);
    }

    /**
     * A non-static inner class, so each item keeps a reference to the enclosing fragment; title is
     * shown and videoId is what onTutorialSelected uses.
     */
    class TutorialItem {
        private final String title;
        private final String videoId;

        TutorialItem(String title, String videoId) {
            this.title = title;
            this.videoId = videoId;
        }

        /**
         * Returns only the title, so anything that renders the item through toString shows the
         * localized name.
         */
        @Override
        public String toString() {
            return title;
        }
    }
}
