package common;

import android.text.TextUtils;

import app.state2.ValueCallback;

/**
 * Hands edited text to the callback, skipping a submit that repeats the text last handed on;
 * finish ends the edit, so the next submit is handed on in any case.
 */
public class TextValueUpdater {

    private final ValueCallback<String> callback;
    private String lastText;

    public TextValueUpdater(ValueCallback<String> callback) {
        this.callback = callback;
    }

    public void submit(String text) {
        if (lastText == null || !TextUtils.equals(lastText, text)) {
            lastText = text;
            callback.onSelected(text);
        }
    }

    public void finish() {
        lastText = null;
    }
}
