package app.editor;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.navigation.Screen;
import app.repository.RepositoryProvider;
import brararen.data.Brararen;

/**
 * Edits a stored brararen whose id arrives under "selected_id".
 */
public class LibraryBrararenEditorFragment extends BrararenEditorFragment implements Observer<Brararen> {

  private LiveData<Brararen> brararenSource;

  @Override
  protected void loadBrararen() {
    Bundle args = getArguments();
    if (args == null) {
      handleBack();
    } else {
      // getInt returns 0 when the key is absent.
      int id = args.getInt("selected_id");
      brararenSource = RepositoryProvider.getBrararenRepository().getBrararen(id);
      brararenSource.observe(this, this);
    }
  }

  @Override
  protected Screen createActionBarState() {
    return Screen.LIBRARY;
  }

  @Override
  public void onChanged(Brararen brararen) {
    if (brararen != null) {
      // Removed after the first value, so later emissions do not refill the table over the user's
      // edits.
      brararenSource.removeObserver(this);
      inputLayout.setTextWithNoAnimation(brararen.getName());
      populateTable(brararen);
      applySavedState();
      // Apply is unlocked at once instead of waiting for the fill listener.
      applyButton.setLocked(false);
    } else {
      // A null value means the entry was not found, so the screen closes.
      handleBack();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stays null when loadBrararen returned early for missing arguments.
    if (brararenSource != null)
      brararenSource.removeObserver(this);
  }
}
