/*
 * setRawInputType sets a plain text class without switching the view to single line, as
 * setInputType would, so text still wraps while the keyboard shows Send.
 */
package utils;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Input boxes that wrap their text over several lines but keep the keyboard's Send key (a plain
 * multi-line box would offer Enter instead): the comment box's OnEditorActionListener then sends.
 */
public class EditTextUtils {

    public static void setup(EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }
}
