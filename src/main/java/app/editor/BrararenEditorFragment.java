/*
 * Wires the name input, the table and the save and apply buttons together, and subclasses supply
 * the data through loadBrararen. The button locks follow two inputs: whether the table's values
 * are filled (onValuesFilled) and inSavedState. applySavedState enters saved state and attaches
 * the table change listener and the name watcher. resetToNewState leaves saved state, and so does
 * onBaseChanged when it reports a change. Saving runs through the anonymous
 * BrararenSaveController, whose success handler returns to saved state only while the name still
 * matches what was saved.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaldevan.application.R;
import com.jaldevan.application.table.view.BrararenTableView;
import com.jaldevan.application.tool.view.StyledTextInputLayout;
import com.jaldevan.application.tool.view.MaterialLockableButton;
import com.jaldevan.application.tool.view.gesturedetect.HideKeyboardScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.melmera.BrararenParams;
import app.melmera.BrararenSaveController;
import app.melmera.BrararenSaveResult;
import app.navigation.Screen;
import app.screen.TextInputFragment;
import app.state2.ChannelLabelSource;
import app.state2.InputUtils;
import callstate.AnalyticsTracker;
import app.brararen.Brararen;
import brararen.BrararenRowModel;

/**
 * Edits an brararen's name and six-row table. inSavedState means the shown values match a stored
 * entry: save stays locked and apply reads "apply" until the name or table changes.
 */
public abstract class BrararenEditorFragment extends TextInputFragment {

  protected BrararenTableView              brararenTable;
  protected MaterialLockableButton saveButton;
  protected MaterialLockableButton applyButton;
  private   HideKeyboardScrollView         scrollView;
  protected boolean                        inSavedState;
  /**
   * Non-null only while the watcher is registered, which lets setNameWatcherEnabled keep at most
   * one watcher attached.
   */
  private TextWatcher                      nameWatcher;

  /**
   * Gives the save controller the table, the name input, the scroll view and a context, and turns
   * its outcomes into screen changes.
   */
  private final BrararenSaveController actionHandler = new BrararenSaveController() {
    @Override
    protected void onSaveSucceeded(BrararenParams params, BrararenSaveResult result) {
      // The name may have been edited while the save was running. Only when the field still equals
      // the saved name does the table reset its base values and saved state resume. Otherwise
      // later edits would be shown as already saved.
      if (Objects.equals(inputLayout.getText(), params.getName())) {
        brararenTable.reset();
        applySavedState();
      }

      // For an overwrite, an option is shown whose click opens the stored entry by its id.
      if (params.isOverwrite())
        saveToLibrary(result.getBrararen(), result.getId());
    }

    @Override
    protected void saveToLibrary(Brararen brararen, Long id) {
      showOption(brararen, v -> onSelectionClicked(id, v));
    }

    @Override
    protected void onSaveFailed() {
      handleBack();
    }

    @Override
    protected Brararen getBrararen() {
      return brararenTable.getBrararen();
    }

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
      return scrollView;
    }

    @Override
    protected boolean isNewAssessment() {
      return inSavedState;
    }

    // A null id navigates up. Otherwise the id goes as an int under "selected_id", the key
    // LibraryBrararenEditorFragment reads.
    private void onSelectionClicked(Long id, View v) {
      if (host != null) {
        if (id == null) {
          host.getNavigator().navigateToParent();
        } else {
          Bundle args = new Bundle();
          args.putInt("selected_id", id.intValue());
          host.getNavigator().navigateWithArguments(Screen.LIBRARY_GRAPH, args);
        }
      }
    }
  };

  /**
   * Save is unlocked and apply reads "save and apply". The table listener and the name watcher are
   * detached, so further edits raise no callbacks until applySavedState runs again.
   */
  private void resetToNewState() {
    Log.d("Brararen", "apply new State");
    actionHandler.resetConfirmed();
    inSavedState = false;
    saveButton.setLocked(false);

    applyButton.setText(getString(R.string.save_and_apply));
    brararenTable.setChangeListener(null);
    setNameWatcherEnabled(false);
  }

  /**
   * For example, changed true clears saved state, sets the apply label to save-and-apply, and
   * unlocks save only if the table has values. A later false, reported when the table is back at
   * its base values, locks save again.
   */
  private void onBaseChanged(boolean changed) {
    Log.d("Brararen", "baseOnChanged: " + changed);
    // changed is true when the table differs from its base values, which ends saved state.
    inSavedState = !changed;
    applyButton.setText(getString(changed ? R.string.save_and_apply : R.string.apply));
    saveButton.setLocked(inSavedState || !brararenTable.isValuesAvailable());
  }

  /**
   * Apply needs only a filled table. Save also needs the screen to be outside saved state.
   */
  private void onValuesFilled(boolean isfilled) {
    Log.d("Brararen", "onFilled: " + isfilled);
    applyButton.setLocked(!isfilled);
    saveButton.setLocked(!isfilled || inSavedState);
  }

  /**
   * If the content is N pixels taller than the viewport, N is passed to the table to adjust its
   * row height; the value is negative when the content is shorter. The step is skipped while
   * either height is zero, that is before layout, which is why populateTable posts it.
   */
  private void adjustTableScroll() {
    View contentView = scrollView.getChildAt(0);
    if (contentView != null) {
      int scrollHeight = scrollView.getHeight();
      int contentHeight = contentView.getHeight();
      if (scrollHeight > 0 && contentHeight > 0) {
        brararenTable.adjustItemHeight(contentHeight - scrollHeight);
      }
    }
  }

  /**
   * Calling this repeatedly with the same value changes nothing: enabling adds the watcher only
   * once, and disabling removes it only if it is present.
   */
  private void setNameWatcherEnabled(boolean enabled) {
    if (enabled) {
      if (nameWatcher == null) {
        nameWatcher = new TextWatcher() {
          @Override
          public void afterTextChanged(Editable s) {
            // The first name edit in saved state drops the screen to new state, and
            // resetToNewState then removes this watcher.
            if (inSavedState)
              resetToNewState();
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
        inputLayout.addTextWatcher(nameWatcher);
      }
    } else {
      if (nameWatcher != null) {
        inputLayout.removeTextWatcher(nameWatcher);
        nameWatcher = null;
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Views are looked up before loadBrararen runs, because subclass loaders write to inputLayout
    // and the table.
    super.onViewCreated(view, savedInstanceState);
    scrollView = view.findViewById(R.id.library_editor_scroll);
    inputLayout = view.findViewById(R.id.library_editor_name_input);
    inputLayout.setOnEditorActionListener(this::onEditorAction);

    saveButton = view.findViewById(R.id.library_editor_button_save_in_library);
    saveButton.setOnClickListener(this::onSaveClicked);
    // Save and apply both start locked until the table reports filled values.
    saveButton.setLocked(true);

    applyButton = view.findViewById(R.id.library_editor_button_apply);
    // Apply stays disabled while AnalyticsTracker reports it off. This is separate from the lock
    // state.
    applyButton.setEnabled(AnalyticsTracker.isEnabled());
    applyButton.setOnClickListener(this::onApplyClicked);
    applyButton.setLocked(true);

    brararenTable = view.findViewById(R.id.library_editor_table);
    brararenTable.setValuesFillListener(this::onValuesFilled);
    loadBrararen();
  }

  /**
   * Entered after a load or a successful save. The change listener goes through
   * setupChangeListener so that subclasses can replace it.
   */
  protected void applySavedState() {
    Log.d("Brararen", "applySavedInLibraryState");
    inSavedState = true;
    saveButton.setLocked(true);
    applyButton.setText(getString(R.string.apply));
    setupChangeListener();
    setNameWatcherEnabled(true);
  }

  protected void populateTable(Brararen brararen) {
    // The table always has six rows. The label arrays, and each value list that is present, must
    // hold at least six entries.
    List<BrararenRowModel> rows = new ArrayList<>(6);

    // With no brararen, the rows are empty and use the default labels.
    if (brararen == null) {
      CharSequence[] labels = ChannelLabelSource.getInstance().getLabels();
      for (int i = 0; i < 6; i++) {
        rows.add(new BrararenRowModel(null, null, labels[i]));
      }
    } else {
      CharSequence[] labels = ChannelLabelSource.getInstance().getFrequencyLabels(brararen.getFrequencyList());
      List<Integer> left = brararen.getLeftValues();
      List<Integer> right = brararen.getRightValues();
      for (int i = 0; i < 6; i++) {
        // An ear the test did not reach has no list; its cells stay empty.
        rows.add(new BrararenRowModel(left == null ? null : left.get(i), right == null ? null : right.get(i), labels[i]));
      }
    }

    brararenTable.setItemModels(rows, true);
    // Posted so that the scroll view and its content have been measured before the heights are
    // compared.
    brararenTable.post(this::adjustTableScroll);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the controller's device model, which BaseBrararenEditorFragment reads when it loads.
    actionHandler.cancelSave();
    host.getBrararenController().setDeviceModel(null);
  }

  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning false leaves the action unconsumed, so the input's default handling still runs.
    if (actionId == EditorInfo.IME_ACTION_DONE)
      InputUtils.hideKeyboardFromLayout(inputLayout);
    return false;
  }

  private void onSaveClicked(View v) {
    // Save and apply go into the controller by different routes: submit(false) and onSave.
    actionHandler.submit(false);
  }

  private void onApplyClicked(View v) {
    actionHandler.onSave();
  }

  /**
   * ToggleBrararenEditorFragment overrides this to choose a different listener.
   */
  protected void setupChangeListener() {
    brararenTable.setChangeListener(this::onBaseChanged);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_screen_library_editor;
  }

  /**
   * Load brararen to display
   */
  protected abstract void loadBrararen();
}
