package intro;

import com.jaldevan.application.R;

import app.fragment.BaseActionBarFragment;

/**
 * The introduction pages of the welcome screen, opened again from the info tab.
 */
public class IntroFragment extends BaseActionBarFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_intro;
    }
}
