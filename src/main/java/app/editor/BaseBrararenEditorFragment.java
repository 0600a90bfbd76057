package app.editor;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import app.repository.RepositoryProvider;
import brararen.data.Brararen;
import com.jaldevan.application.db.BrararenHelper;
import app.brararen.TestResult;

/**
 * Fills the editor from the current test result, naming it after that result or after a
 * date-and-user default.
 */
public abstract class BaseBrararenEditorFragment extends BrararenEditorFragment {

  @Override
  protected void loadBrararen() {
    TestResult result = host.getTestSession().getTestResult();
    // A null result yields six empty rows with default labels.
    populateTable(result);
    if (result != null && !TextUtils.isEmpty(result.getName())) {
      inputLayout.setTextWithNoAnimation(result.getName());
    } else {
      Pair<String, String> dateAndUser = BrararenHelper.getDateAndUserName();
      LiveData<List<Brararen>> liveData =
          RepositoryProvider.getBrararenRepository().getAudiograms(dateAndUser.first, dateAndUser.second);

        liveData.observe(getViewLifecycleOwner(), new Observer<List<Brararen>>() {
        @Override
        public void onChanged(List<Brararen> audiograms) {
          // One-shot: removed at once so later list changes do not rename the entry.
          liveData.removeObserver(this);
          int size = audiograms == null ? 0 : audiograms.size();
          // The next free number is the count plus one; for example, two existing entries give
          // suffix 3. A null list counts as zero.
          int suffix = size + 1;
          inputLayout.setTextWithNoAnimation(BrararenHelper.formatLabel(dateAndUser.first, dateAndUser.second, suffix));
        }
      });
    }
  }
}
