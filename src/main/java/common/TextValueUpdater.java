package common;

import android.text.TextUtils;

import app.state2.ValueCallback;

/**
 * Hands edited text to a callback, once per change: the same text submitted again (for example by
 * the focus loss that follows the Done action) is not delivered twice.
 */
public class TextValueUpdater {

    private final ValueCallback<String> callback;
    private String lastText;

    public TextValueUpdater(ValueCallback<String> callback) {
        this.callback = callback;
    }

    public void submit(String text) {
        if (!TextUtils.equals(text, lastText)) {
            lastText = text;
            callback.onSelected(text);
        }
    }

    /**
     * Ends the edit. Nothing is pending after a submit, and the submitted text stays remembered,
     * so the focus loss that follows Done does not deliver it again.
     */
    public void finish() {
    }
}
