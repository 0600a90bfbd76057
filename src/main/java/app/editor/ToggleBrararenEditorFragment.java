/*
 * Editor that starts with apply disabled and a table change listener that only tracks the mode
 * flag, without entering saved state. Once saved state is applied outside library mode, the change
 * listener becomes updateForLibraryMode, which sets saved state to the inverse of the table's
 * flag.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import com.jaldevan.application.R;

public class ToggleBrararenEditorFragment extends BaseBrararenEditorFragment {

  private boolean isLibraryMode;

  /**
   * For example, true leaves saved state, unlocks save, enables apply and labels it
   * save-and-apply. False enters saved state, locks save and disables apply.
   */
  private void updateForLibraryMode(boolean librarySource) {
    inSavedState = !librarySource;
    applyButton.setText(getString(librarySource ? R.string.save_and_apply : R.string.apply));
    saveButton.setLocked(inSavedState);
    applyButton.setEnabled(librarySource);
    applyButton.setLocked(!brararenTable.isValuesAvailable());
    isLibraryMode = librarySource;
  }

  private void onFillStateChanged(boolean librarySource) {
    // The listener detaches itself, so only the first change is handled until applySavedState
    // installs another one.
    brararenTable.setChangeListener(null);
    applyButton.setEnabled(librarySource);
    applyButton.setLocked(!brararenTable.isValuesAvailable());
    isLibraryMode = librarySource;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    applyButton.setEnabled(false);

    brararenTable.setChangeListener(this::onFillStateChanged);
  }

  @Override
  protected void setupChangeListener() {
    if (isLibraryMode) {
      super.setupChangeListener();
    } else {
      brararenTable.setChangeListener(this::updateForLibraryMode);
    }
  }
}
