/*
 * Contract for a component wrapping an EditText, with text access and a text-change callback.
 */
package app.edittext;

import android.widget.EditText;

public interface EditableContent {

    EditText getEdit();

    void setContentText(CharSequence charSequence);

    CharSequence getContentText();

    void setOnTextChangeListener(OnTextChangeListener listener);

    /**
     * Receives the component, its EditText and the new text.
     */
    interface OnTextChangeListener {
        void onTextChanged(EditableContent editableContent,
                           EditText editText, CharSequence text);
    }

}
