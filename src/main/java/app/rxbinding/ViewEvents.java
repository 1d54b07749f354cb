package app.rxbinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import b.b.h0;

import h.a.b0;
import h.a.i0;
import h.a.x0.o_2;

import java.util.concurrent.TimeUnit;

/**
 * function: RxBinding of view events : clicks, longClicks, editorActions, countClicks, rash-filtering
 */
public final class ViewEvents {

  private ViewEvents() {
    throw new IllegalStateException();
  }

  // =================================== Sentinel ============================================

  private final static Object sentinel = new Object();

  /**
   * A single shared object is emitted for clicks and text changes, since only the fact that an
   * event happened matters.
   */
  public static Object getSentinel() {
    return sentinel;
  }

  // ========================= API(...) ==============================

  public static b0<Object> clicks(@h0 View view) {
    return new ClickObservable(view);
  }

  public static b0<Integer> countClicks(@h0 View view, final long windowMillis) {
    return countInWindow(new ClickObservable(view), windowMillis);
  }

  /**
   * Counts events that fall within windowMillis of the previous one. With a 300 ms window, taps at
   * 0, 200 and 700 ms give 1, 2, 1.
   */
  public static <T> b0<Integer> countInWindow(@h0 b0<T> source, final long windowMillis) {
    return source.map(new o_2<T, Integer>() {
      @Override public Integer apply(T o) throws Exception {
        // Only the timestamp is used, so each event becomes the constant 1.
        return 1;
      }
    }).timestamp().scan(new h.a.x0.c_2<h.a.e1.d_2<Integer>, h.a.e1.d_2<Integer>, h.a.e1.d_2<Integer>>() {
      @Override
      public h.a.e1.d_2<Integer> apply(h.a.e1.d_2<Integer> ty1, h.a.e1.d_2<Integer> ty2) throws Exception {
        // The gap is measured from the last event, not from the start of the run, so steady taps
        // keep the count rising.
        long timeElapsed = ty2.a() - ty1.a();
        if (timeElapsed > windowMillis) return new h.a.e1.d_2<>(1, ty2.a(), TimeUnit.MILLISECONDS);
        // Carries the new timestamp forward so the next gap is measured from this event.
        return new h.a.e1.d_2<>(ty1.d()+1, ty2.a(), TimeUnit.MILLISECONDS);
      }
    }).map(new o_2<h.a.e1.d_2<Integer>, Integer>() {
      @Override public Integer apply(h.a.e1.d_2<Integer> ty) throws Exception {
        return ty.d();
      }
    });
  }

  public static b0<String> debouncedTextChanges(@h0 EditText editText) {
    // Only text that stays unchanged for one second is emitted, along with search-action submits.
    return new EditorTextObservable(editText).debounce(1, TimeUnit.SECONDS);
  }

  public static b0<Object> longClicks(@h0 final View view) {
    return new LongClickObservable(view);
  }

  public static b0<Object> textChanges(@h0 final EditText editText) {
    return new TextChangeObservable(editText);
  }

  // ====================================== OBS(Observable) ===================================

  public final static class EditorTextObservable extends b0<String> {

    private final EditText editText;

    public EditorTextObservable(@h0 EditText editText) {
      this.editText = editText;
    }

    public static EditText getEditText(EditorTextObservable editorTextObservable) {
      return editorTextObservable.editText;
    }

    @Override public void subscribeActual(i0<? super String> observer) {
      // Off the main thread onSubscribe is never called, so the observer gets no events and no
      // terminal signal.
      if (!MainThreadChecker.checkMainThread()) {
        return;
      }

      // disposable
      EditorDisposable editorDisposable = new EditorDisposable(this, observer);

      // The EditorDisposable constructor has already attached the listeners, so events can arrive
      // right after this call.
      observer.onSubscribe(editorDisposable);
    }
  }

  public final static class TextChangeObservable extends b0<Object> {

    private final EditText editText;

    public TextChangeObservable(@h0 EditText editText) {
      this.editText = editText;
    }

    @Override public void subscribeActual(final i0<? super Object> observer) {
      if (!MainThreadChecker.checkMainThread()) {
        return;
      }

      // The instance initializer attaches the watcher as soon as the disposable is created, before
      // onSubscribe.
      h.a.u0.c_2 disposable = new h.a.s0.a_2() {

        private TextWatcher watcher = null;

        {
          watcher = new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              // Events that come after dispose but before the watcher is removed are dropped.
              if (!(isDisposed())) {
                observer.onNext(getSentinel());
              }
            }

            @Override public void afterTextChanged(Editable s) {
            }
          };

          editText.addTextChangedListener(watcher);
        }

        @Override public void a() {
          // Removing the same watcher instance detaches only this subscription's listener.
          editText.removeTextChangedListener(watcher);
          watcher = null;
        }
      };

      observer.onSubscribe(disposable);
    }
  }

  public final static class LongClickObservable extends b0<Object> {

    private final View view;

    public LongClickObservable(@h0 View view) {
      this.view = view;
    }

    @Override public void subscribeActual(final i0<? super Object> observer) {
      if (!(MainThreadChecker.checkMainThread())) {
        return;
      }

      h.a.u0.c_2 disposable = new h.a.s0.a_2() {
        {
          // setOnLongClickListener replaces any earlier listener, so only one subscriber per view
          // gets events.
          view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
              if (!isDisposed()) {
                observer.onNext(getSentinel());
              }
              // Returning false leaves the long click unconsumed, so other handling still runs.
              return false;
            }
          });
        }

        @Override public void a() {
          // Clears the listener even if a different one was set after subscribing.
          view.setOnLongClickListener(null);
        }
      };

      observer.onSubscribe(disposable);
    }
  }

  public final static class ClickObservable extends b0<Object> {

    private final View view;

    public ClickObservable(@h0 View view) {
      this.view = view;
    }

    @Override public void subscribeActual(final i0<? super Object> observer) {
      if (!MainThreadChecker.checkMainThread()) {
        return;
      }

      h.a.u0.c_2 disposable = new h.a.s0.a_2() {

        {
          // setOnClickListener replaces any earlier listener, so only one subscription per view is
          // active.
          view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              if (!isDisposed()) {
                observer.onNext(getSentinel());
              }
            }
          });
        }

        @Override public void a() {
          view.setOnClickListener(null);
        }
      };

      observer.onSubscribe(disposable);
    }
  }
}
