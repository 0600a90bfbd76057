package app.library;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jaldevan.application.R;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.tool.view.StyledTextInputLayout;
import com.jaldevan.application.tool.view.gesturedetect.HideKeyboardScrollView;

import java.util.List;

import app.repository.RepositoryProvider;
import app.state2.InputUtils;
import brararen.data.Brararen;
import app.brararen.TestResult;
import app.melmera.BrararenParams;
import app.melmera.BrararenSaveController;
import app.melmera.BrararenSaveResult;

/**
 * Shows the result of the current assessment and lets the user save it to the library under a name
 * or apply it.
 */
public class AssessmentResultFragment extends LibraryGraphBaseFragment {
    /**
     * The callbacks read fragment state only when called, so they always see the current views,
     * name input and result.
     */
    private final BrararenSaveController presenter = new BrararenSaveController() {
        @Override
        protected Context getContext() {
            return rootView.getContext();
        }

        @Override
        protected StyledTextInputLayout getNameInput() {
            return inputLayout;
        }

        @Override
        protected HideKeyboardScrollView getScrollView() {
            return rootView.findViewById(R.id.library_graph_root_scroll);
        }

        @Override
        protected TestResult getBrararen() {
            return currentGraph();
        }

        @Override
        protected boolean isNewAssessment() {
            return nameApplied;
        }

        @Override
        protected void saveToLibrary(app.brararen.Brararen brararen, Long id) {
            host.getBrararenController().applyBrararen(brararen, this::navigateBack);
        }

        protected BrararenSaveResult saveAssessment(BrararenParams params) {
            // Without a host nothing is saved and null is returned.
            if (host != null) {
                return super.saveAssessment(params);
            } else {
                return null;
            }
        }

        @Override
        protected void onSaveSucceeded(BrararenParams params, BrararenSaveResult result) {
            // The name is locked first, then the result is flagged as in the library, so reopening
            // this screen finds the entry by that name.
            applyName(params.getName());

            TestResult brararen = getBrararen();

            if (brararen != null) {
                brararen.setInLibrary(true);
                brararen.setLibraryName(params.getName());
            }

            // When the save overwrote an existing entry, onSave runs straight after.
            if (params.isOverwrite()) {
                onSave();
            }
        }

        @Override
        protected void onSaveFailed() {
            handleBack();
        }

        private void navigateBack(View view) {
            if (host != null) {
                host.getNavigator().navigateToParent();
            }
        }
    };

    private TextView applyButton;
    private View saveButton;
    private boolean nameApplied;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TestResult result = host.getAssessmentState().getResult();

        // With no result the screen leaves, and the buttons are never looked up, so they stay
        // null.
        if (result == null) {
            host.getNavigator().navigateToParent();
        } else {
            drawGraph(result);

            saveButton = view.findViewById(R.id.library_graph_button_save_in_library);
            applyButton = view.findViewById(R.id.library_graph_button_apply);
            applyButton.setOnClickListener(this::onApplyClicked);

            // A result already saved is checked against the library. If the entry is found, its
            // name is locked in; if not, the flags are cleared and a new name is proposed.
            if (result.isInLibrary()) {
                LiveData<Brararen> liveData = RepositoryProvider.getBrararenRepository().findByName(result.getLibraryName());

                // One-shot lookup: the observer removes itself on the first value
                liveData.observe(getViewLifecycleOwner(), new Observer<Brararen>() {
                    @Override
                    public void onChanged(Brararen entity) {
                        liveData.removeObserver(this);

                        if (entity != null) {
                            applyName(entity.getName());
                        } else {
                            // The library entry no longer exists
                            result.setLibraryName(null);
                            result.setInLibrary(false);

                            setupInput();
                        }
                    }
                });
            } else {
                setupInput();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_library_graph_assessment_result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancelSave();
    }

    private TestResult currentGraph() {
        return host.getAssessmentState().getResult();
    }

    private void onSaveClicked(View target) {
        presenter.submit(false);
    }

    private boolean onEditorAction(TextView target, int code, KeyEvent event) {
        if (code == EditorInfo.IME_ACTION_DONE) {
            InputUtils.hideKeyboardFromLayout(inputLayout);
        }

        // Returning false leaves the action to the default handling as well.
        return false;
    }

    private void onApplyClicked(View target) {
        presenter.onSave();
    }

    private void setupInput() {
        // The name is editable again until applyName sets this back to true.
        nameApplied = false;
        saveButton.setOnClickListener(this::onSaveClicked);

        Pair<String, String> dateAndUser = BrararenHelper.getDateAndUserName();
        LiveData<List<Brararen>> liveData = RepositoryProvider.getBrararenRepository().findByDateAndUser(dateAndUser.first, dateAndUser.second);

        // Proposes a default name numbered after the entries already saved for this date and user
        liveData.observe(getViewLifecycleOwner(), new Observer<List<Brararen>>() {
            @Override
            public void onChanged(List<Brararen> entities) {
                liveData.removeObserver(this);
                int count;

                // A null list counts as zero, so the first label gets number 1; with two saved
                // entries the proposal is number 3.
                if (entities == null) {
                    count = 0;
                } else {
                    count = entities.size();
                }

                inputLayout.setTextWithNoAnimation(BrararenHelper.formatLabel(dateAndUser.first, dateAndUser.second, count + 1));
            }
        });

        inputLayout.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Locks the name and disables saving, so a saved result cannot be saved again under another
     * name.
     */
    private void applyName(String name) {
        nameApplied = true;
        inputLayout.setTextWithNoAnimation(name);
        inputLayout.disableInput();
        saveButton.setEnabled(false);
        applyButton.setText(getString(R.string.apply));
    }
}
