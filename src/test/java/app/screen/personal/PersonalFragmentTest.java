/*
 * Opens the personal tab with no device connected, types a name, fires the Done editor action
 * directly, and reads the stored name with no looper idle, so the save must happen within the
 * action itself.
 */
package app.screen.personal;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jaldevan.application.R;
import com.jaldevan.application.activity.MainActivity;
import com.jaldevan.application.tool.view.StyledTextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.jaldevan.application.AppTestRunner;

import app.navigation.MainScreens;
import app.navigation.Screen;
import app.prefs.AppPreferences;

/**
 * The personal tab keeps the name typed in, once Done is pressed.
 */
@RunWith(AppTestRunner.class)
public class PersonalFragmentTest {

    @Test
    public void doneSavesTheName() {
        MainActivity activity = MainScreens.open(Screen.MAIN_PERSONAL).get();
        StyledTextInputLayout name = activity.findViewById(R.id.main_personal_brararen_name_text);
        EditText edit = name.getEditText();

        edit.setText("Dana");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Dana", AppPreferences.getInstance().getUserName());
    }
}
