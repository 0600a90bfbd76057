/*
 * Two-button headset-type selector with on-ear first and in-ear second, so the button index equals
 * the HeadsetType ordinal; setSelectedType ignores null and selects without notifying.
 */
package app.dallalin;

import android.view.View;

import androidx.annotation.NonNull;

import com.jaldevan.application.R;

public class EarTypeSelector extends SingleSelectGroup {

    public EarTypeSelector(@NonNull View view) {
        super(view.findViewById(R.id.headset_type_on_ear_button)
            , view.findViewById(R.id.headset_type_in_ear_button));
    }

    public HeadsetType getSelectedType() {
        return HeadsetType.fromOrdinal(selectedIndex);
    }

    public void setSelectedType(HeadsetType type) {
        if (type != null) {
            selectSilently(type.ordinal());
        }
    }
}
