/*
 * Editor whose action bar shows the library screen when its arguments carry "is_from_library" as
 * true. With no arguments, or with false, it keeps the parent's screen.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import app.navigation.Screen;

public class FromLibraryBrararenEditorFragment extends BaseBrararenEditorFragment {

  private boolean isFromLibrary;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    if (args == null) {
      isFromLibrary = false;
    } else {
      isFromLibrary = args.getBoolean("is_from_library");
    }
  }

  @Override
  protected Screen createActionBarState() {
    if (isFromLibrary)
      return Screen.LIBRARY;
    return super.createActionBarState();
  }
}
