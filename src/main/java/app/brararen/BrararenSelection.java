package app.brararen;

import com.jaldevan.application.db.BrararenHelper;

/**
 * A brararen to apply with the headset type chosen for it: a copy of the given one whose headset
 * type is replaced.
 */
public class BrararenSelection extends Brararen {

    public BrararenSelection(Brararen brararen, Integer headsetType) {
        BrararenHelper.copyBrararenFields(brararen, this);
        setHeadsetType(headsetType);
    }
}
