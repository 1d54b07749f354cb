/*
 * Binds one EditText to one observer for EditorTextObservable: the constructor makes the field
 * plain text input whose action key is search, attaches a TextWatcherListener and an
 * EditorActionListener that both feed the observer, and onDispose detaches them.
 */
package app.rxbinding;

import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.reactivex.Observer;

public class EditorDisposable extends io.reactivex.android.MainThreadDisposable {

  public final ViewEvents.EditorTextObservable textObservable;
  public final Observer observer;

  /**
   * Field initializers run before the constructor body, so both listeners receive this before
   * textObservable and observer are set; they read those fields only later, inside callbacks.
   */
  private TextWatcher watcher = new TextWatcherListener(this);
  private TextView.OnEditorActionListener editorListener = new EditorActionListener(this);

  public EditorDisposable(
    ViewEvents.EditorTextObservable textObservable,
    Observer observer) {

    this.textObservable = textObservable;
    this.observer = observer;

    ViewEvents.EditorTextObservable.getEditText(textObservable).setImeOptions(
      EditorInfo.IME_ACTION_SEARCH);
    ViewEvents.EditorTextObservable.getEditText(textObservable).setInputType(
      InputType.TYPE_CLASS_TEXT);

    ViewEvents.EditorTextObservable.getEditText(textObservable).addTextChangedListener(watcher);
    ViewEvents.EditorTextObservable.getEditText(textObservable).setOnEditorActionListener(
      editorListener);
  }

  /**
   * MainThreadDisposable runs this on the main thread; setting the action listener to null also
   * drops any listener set by other code.
   */
  @Override public void onDispose() {
    ViewEvents.EditorTextObservable.getEditText(textObservable).removeTextChangedListener(watcher);
    ViewEvents.EditorTextObservable.getEditText(textObservable).setOnEditorActionListener(null);
    watcher = null;
    editorListener = null;
  }
}
