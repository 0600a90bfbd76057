/*
 * Acts as the TermsOfUseView for a TermsOfUsePresenter that lives as long as the view hierarchy:
 * it is created after the views are found and destroyed in onDestroyView.
 */
package terms;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldevan.application.R;

import app.fragment.BaseActionBarFragment;

/**
 * The terms of use, loaded by the same presenter as the terms screen shown at first start, for
 * reading only: they are already accepted.
 */
public class TermsOfUseFragment extends BaseActionBarFragment implements TermsOfUseView {

    private TermsOfUsePresenter presenter;
    private TextView textView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_terms_of_use;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textView = view.findViewById(R.id.terms_of_use_text_view);
        progressBar = view.findViewById(R.id.terms_of_use_progress_bar);
        // Must follow the findViewById calls, because the constructor calls showLoading at once
        // and a load follows on the main looper.
        presenter = new TermsOfUsePresenter(this);
    }

    @Override
    public void onDestroyView() {
        // Drops a load still pending, so setContentText does not reach the views of a destroyed
        // layout.
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setContentText(CharSequence content) {
        textView.setText(content);
    }
}
