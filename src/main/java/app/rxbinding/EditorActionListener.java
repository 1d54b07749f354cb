/*
 * Handles the search key of the editor bound by an EditorDisposable: clears focus, hides the soft
 * keyboard and, while the binding is live, passes the current text to its observer.
 */
package app.rxbinding;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.KeyboardUtils;

public class EditorActionListener implements TextView.OnEditorActionListener {
  public final EditorDisposable editorDisposable;

  public EditorActionListener(EditorDisposable editorDisposable) {this.editorDisposable = editorDisposable;}

  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      // 清除焦点 收起软键盘
      ViewEvents.EditorTextObservable.getEditText(editorDisposable.textObservable).clearFocus();
      KeyboardUtils.hideSoftInput(ViewEvents.EditorTextObservable.getEditText(editorDisposable.textObservable));

      // 点击搜索时执行Next
      if (!editorDisposable.isDisposed()) {
        editorDisposable.observer.onNext(
          ViewEvents.EditorTextObservable.getEditText(editorDisposable.textObservable)
            .getText()
            .toString()
        );
      }
    }
    // Returning false leaves the action unconsumed so default handling still runs; other action
    // ids are ignored.
    return false;
  }
}
