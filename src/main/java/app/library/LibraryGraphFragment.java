/*
 * Shows one saved library entry, chosen by the "selected_id" argument, and offers edit, delete and
 * apply. The entry arrives through repository LiveData that this fragment observes. onChanged
 * stores the entry, redraws, and toggles the buttons, while a null value locks everything and goes
 * back. The apply button is the action button captured in hideActionButton, which onChanged relies
 * on being set. Editing a predefined entry copies it into a new TestResult, while a custom entry
 * is opened by its id.
 */
package app.library;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jaldevan.application.R;
import com.jaldevan.application.db.BrararenHelper;
import com.jaldevan.application.tool.view.MaterialHighlightButton;
import com.jaldevan.application.tool.view.MaterialLockableButton;

import app.navigation.Screen;
import app.repository.RepositoryProvider;
import app.state2.InputUtils;
import brararen.data.Brararen;
import app.brararen.TestResult;
import callstate.AnalyticsTracker;

public class LibraryGraphFragment extends LibraryGraphBaseFragment implements Observer<Brararen> {
    private MaterialLockableButton editButton;
    private View deleteButton;
    private MaterialLockableButton applyButton;
    private Brararen entry;

    private LiveData<Brararen> entryLiveData;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle == null) {
            // Without arguments there is no entry id to load, so the screen leaves immediately.
            handleBack();
        } else {
            // getInt yields 0 when the key is missing, so a bundle without the id queries id 0.
            int selectedEntryId = bundle.getInt("selected_id");

            entryLiveData = RepositoryProvider.getBrararenRepository().getBrararenByIdAsync(selectedEntryId);
            // Delivery is tied to the view lifecycle, and onDestroyView also removes this observer
            // explicitly.
            entryLiveData.observe(getViewLifecycleOwner(), this);

            editButton = view.findViewById(R.id.library_graph_button_edit);
            deleteButton = view.findViewById(R.id.library_graph_button_delete);

            editButton.setOnClickListener(this::onEditClicked);
            deleteButton.setOnClickListener(this::onDeleteClicked);

            setupNameInput();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen_library_graph;
    }

    @Override
    public void onChanged(Brararen entry) {
        this.entry = entry;

        drawGraph(this.entry);

        if (this.entry != null) {
            applyButton.setLocked(false);
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);

            inputLayout.setTextWithNoAnimation(entry.getName());
            // Predefined entries cannot be deleted
            deleteButton.setVisibility(entry.isPredefined() ? View.GONE : View.VISIBLE);
        } else {
            applyButton.setLocked(true);
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            inputLayout.setTextWithNoAnimation("");
            // With no entry there is nothing to show, so the name is cleared and the screen backs
            // out.
            handleBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (entryLiveData != null) {
            entryLiveData.removeObserver(this);
        }
    }

    private void openEntryEditor() {
        if (entry != null) {
            Screen screen;
            Bundle bundle = new Bundle();

            // A predefined entry opens the new-entry editor on a fresh TestResult copy handed to
            // the controller and flagged as coming from the library. A custom entry is edited by
            // its id.
            if (entry.isPredefined()) {
                screen = Screen.LIBRARY_EDITOR_NEW;

                bundle.putBoolean("is_from_library", true);

                TestResult brararen = new TestResult();
                BrararenHelper.copyBrararenFields(entry, brararen);
                host.getBrararenController().setDeviceModel(brararen);
            } else {
                screen = Screen.LIBRARY_EDITOR_CUSTOM;
                bundle.putInt("selected_id", entry.getId());
            }

            host.getNavigator().navigateWithArguments(screen, bundle);
        }
    }

    private void setupNameInput() {
        // The name is read-only here, and the editor listener only hides the keyboard on Done.
        inputLayout.disableInput();
        inputLayout.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    protected Screen createActionBarState() {
        return Screen.LIBRARY;
    }

    private boolean onEditorAction(TextView target, int code, KeyEvent event) {
        if (code == EditorInfo.IME_ACTION_DONE) {
            InputUtils.hideKeyboardFromLayout(inputLayout);
        }

        return false;
    }

    private void onEditClicked(View target) {
        openEntryEditor();
    }

    private void onDeleteClicked(View target) {
        deleteEntry();
    }

    private void deleteEntry() {
        // All three buttons are locked before the background delete, so the entry cannot be
        // edited, applied or deleted again meanwhile.
        applyButton.setLocked(true);
        editButton.setEnabled(false);
        deleteButton.setEnabled(false);

        BrararenHelper.deleteBrararenInBackground(entry);
    }

    @Override
    protected void hideActionButton(MaterialHighlightButton actionButton) {
        // Keeps the action button as the apply button. It starts locked until onChanged receives
        // an entry, and it is enabled only when AnalyticsTracker.canApply() allows it.
        this.applyButton = actionButton;
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setLocked(true);
        actionButton.setEnabled(AnalyticsTracker.canApply());
        actionButton.setText(getString(R.string.apply));

        actionButton.setOnClickListener(this::onApplyClicked);
    }

    private void onApplyClicked(View target) {
        applyEntry();
    }

    private void applyEntry() {
        showOption(entry, null);
    }
}
