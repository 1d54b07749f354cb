/*
 * Turns View and EditText events into RxJava Observables. Each inner Observable class attaches its
 * listener on subscribe, only after MainThreadChecker confirms the main thread, and gives the
 * observer a MainThreadDisposable whose onDispose removes that listener. Click, long-click and
 * text-change streams emit the shared sentinel per event, EditorTextObservable emits text through
 * EditorDisposable, and countInWindow and debouncedTextChanges reshape such streams with RxJava
 * operators.
 */
package app.rxbinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * function: RxBinding of view events : clicks, longClicks, editorActions, countClicks, rash-filtering
 */
public final class ViewEvents {

  /**
   * Throwing blocks instances even via reflection; all members are static.
   */
  private ViewEvents() {
    throw new IllegalStateException();
  }

  // =================================== Sentinel ============================================

  private final static Object sentinel = new Object();

  /**
   * The single value emitted by clicks, long clicks and text changes, so subscribers can compare
   * by identity.
   */
  public static Object getSentinel() {
    return sentinel;
  }

  // ========================= API(...) ==============================

  public static Observable<Object> clicks(@NonNull View view) {
    return new ClickObservable(view);
  }

  /**
   * Emits a running click count; countInWindow decides when it restarts.
   */
  public static Observable<Integer> countClicks(@NonNull View view, final long windowMillis) {
    return countInWindow(new ClickObservable(view), windowMillis);
  }

  public static <T> Observable<Integer> countInWindow(@NonNull Observable<T> source, final long windowMillis) {
    // Every item becomes 1 so scan can count; timestamp() stamps in milliseconds, the unit used
    // for the rebuilt Timed values.
    return source.map(new Function<T, Integer>() {
      @Override public Integer apply(T o) throws Exception {
        return 1;
      }
    }).timestamp().scan(new io.reactivex.functions.BiFunction<io.reactivex.schedulers.Timed<Integer>, io.reactivex.schedulers.Timed<Integer>, io.reactivex.schedulers.Timed<Integer>>() {
      @Override
      public io.reactivex.schedulers.Timed<Integer> apply(io.reactivex.schedulers.Timed<Integer> previous, io.reactivex.schedulers.Timed<Integer> current) throws Exception {
        // Each item is compared with the previous one, not with the start of a run, so the count
        // grows while gaps stay within windowMillis. Example, windowMillis 500, items at 0, 300,
        // 700 and 1300 ms: the first passes through scan as 1, gap 300 gives 2, gap 400 gives 3,
        // and gap 600 exceeds 500 so the count restarts at 1.
        long timeElapsed = current.time() - previous.time();
        // A gap exactly equal to windowMillis still counts as inside the window.
        if (timeElapsed > windowMillis) return new io.reactivex.schedulers.Timed<>(1, current.time(), TimeUnit.MILLISECONDS);
        return new io.reactivex.schedulers.Timed<>(previous.value()+1, current.time(), TimeUnit.MILLISECONDS);
      }
    }).map(new Function<io.reactivex.schedulers.Timed<Integer>, Integer>() {
      @Override public Integer apply(io.reactivex.schedulers.Timed<Integer> ty) throws Exception {
        return ty.value();
      }
    });
  }

  public static Observable<String> debouncedTextChanges(@NonNull EditText editText) {
    // EditorTextObservable emits on text changes and on the search key; debounce passes only the
    // last text after one quiet second, on RxJava's computation scheduler.
    return new EditorTextObservable(editText).debounce(1, TimeUnit.SECONDS);
  }

  public static Observable<Object> longClicks(@NonNull final View view) {
    return new LongClickObservable(view);
  }

  public static Observable<Object> textChanges(@NonNull final EditText editText) {
    return new TextChangeObservable(editText);
  }

  // ====================================== OBS(Observable) ===================================

  public final static class EditorTextObservable extends Observable<String> {

    private final EditText editText;

    public EditorTextObservable(@NonNull EditText editText) {
      this.editText = editText;
    }

    public static EditText getEditText(EditorTextObservable editorTextObservable) {
      return editorTextObservable.editText;
    }

    /**
     * Each subscription builds its own EditorDisposable, which also resets the field's IME option
     * and input type.
     */
    @Override public void subscribeActual(Observer<? super String> observer) {
      // Off the main thread the observer gets an error instead of events.
      if (!MainThreadChecker.checkMainThread(observer)) {
        return;
      }

      // disposable
      EditorDisposable editorDisposable = new EditorDisposable(this, observer);

      // The listeners were attached in the EditorDisposable constructor; on the main thread no
      // callback can run before onSubscribe.
      observer.onSubscribe(editorDisposable);
    }
  }

  public final static class TextChangeObservable extends Observable<Object> {

    private final EditText editText;

    public TextChangeObservable(@NonNull EditText editText) {
      this.editText = editText;
    }

    @Override public void subscribeActual(final Observer<? super Object> observer) {
      if (!MainThreadChecker.checkMainThread(observer)) {
        return;
      }

      // The instance initializer runs during construction, so the watcher is already attached when
      // onSubscribe is called.
      io.reactivex.disposables.Disposable disposable = new io.reactivex.android.MainThreadDisposable() {

        private TextWatcher watcher = null;

        {
          watcher = new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              // One sentinel per change; the text itself is not sent.
              if (!(isDisposed())) {
                observer.onNext(getSentinel());
              }
            }

            @Override public void afterTextChanged(Editable s) {
            }
          };

          editText.addTextChangedListener(watcher);
        }

        // Removes only this subscription's watcher; other TextWatchers on the field stay.
        @Override public void onDispose() {
          editText.removeTextChangedListener(watcher);
          watcher = null;
        }
      };

      observer.onSubscribe(disposable);
    }
  }

  public final static class LongClickObservable extends Observable<Object> {

    private final View view;

    public LongClickObservable(@NonNull View view) {
      this.view = view;
    }

    @Override public void subscribeActual(final Observer<? super Object> observer) {
      if (!(MainThreadChecker.checkMainThread(observer))) {
        return;
      }

      io.reactivex.disposables.Disposable disposable = new io.reactivex.android.MainThreadDisposable() {
        {
          // A View holds one long-click listener, so this replaces any earlier one, including one
          // from another subscription.
          view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
              if (!isDisposed()) {
                observer.onNext(getSentinel());
              }
              // Returning false leaves the long click unconsumed, so the view's own handling still
              // follows.
              return false;
            }
          });
        }

        @Override public void onDispose() {
          // Setting null clears whatever listener the view has now, even one installed by a later
          // subscriber.
          view.setOnLongClickListener(null);
        }
      };

      observer.onSubscribe(disposable);
    }
  }

  public final static class ClickObservable extends Observable<Object> {

    private final View view;

    public ClickObservable(@NonNull View view) {
      this.view = view;
    }

    @Override public void subscribeActual(final Observer<? super Object> observer) {
      if (!MainThreadChecker.checkMainThread(observer)) {
        return;
      }

      io.reactivex.disposables.Disposable disposable = new io.reactivex.android.MainThreadDisposable() {

        {
          // As with long clicks, this replaces the view's single click listener.
          view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              if (!isDisposed()) {
                observer.onNext(getSentinel());
              }
            }
          });
        }

        @Override public void onDispose() {
          view.setOnClickListener(null);
        }
      };

      observer.onSubscribe(disposable);
    }
  }
}
