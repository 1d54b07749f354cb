/*
 * Forwards each text change of the bound editor to its EditorDisposable's observer as a String
 * unless the binding is disposed; the before and after callbacks do nothing.
 */
package app.rxbinding;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherListener implements TextWatcher {
  public final EditorDisposable editorDisposable;

  public TextWatcherListener(EditorDisposable editorDisposable) {this.editorDisposable = editorDisposable;}

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (!editorDisposable.isDisposed()) {
      // Sends the whole current text, not just the changed range, after every edit.
      editorDisposable.observer.onNext(s.toString());
    }
  }

  @Override public void afterTextChanged(Editable s) {
  }
}
