/*
 * Chains steps that run one after another on the main thread or on a HandlerThread, each step
 * passing its result to the next. ofMain and ofWork create a task holding a value; accept, map and
 * supply register a callback and return a new task sharing the same CancelFlag. A callback is
 * posted at once if its task already has a value, otherwise it is stored and posted when complete
 * delivers one. Each handled callback completes the next task and quits its own work thread, and
 * cancel on any task in a chain stops every later step.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 支持任务连撑的线程任务执行
 *
 * @param <T> 线程任务的原始类型
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class ThreadTask<T> {
  private static final String TAG = "Handler";
  /**
   * Created lazily by post for WORK tasks, one per task, and quit after that task's callback has
   * run.
   */
  private HandlerThread workThread;
  /**
   * Input for this task's callback; while null the callback waits in the callback field for
   * complete.
   */
  private T value;
  private ThreadType threadType;
  private Handler.Callback callback;
  /**
   * Shared by every task of one chain, so cancelling one task is seen by all of them.
   */
  private final CancelFlag cancelFlag;

  private ThreadTask(T value, ThreadType threadType, CancelFlag cancelFlag) {
    this.value = value;
    this.threadType = threadType;
    this.cancelFlag = cancelFlag;
  }

  private void quitThread() {
    if (this.workThread != null && this.workThread.isAlive()) {
      this.workThread.quit();
      this.workThread = null;
    }
  }

  private void post(Handler.Callback callback) {
    // Starts the worker thread before its looper is needed below.
    if (this.threadType == ThreadType.WORK && this.workThread == null) {
      Log.i(TAG, "启动工作线程");
      this.workThread = new HandlerThread("asyncHandler");
      this.workThread.start();
    }
    // The handler's callback receives the message; the empty Message only carries its target.
    Handler handler = new Handler(
        (this.threadType == ThreadType.UI) ? Looper.getMainLooper() : this.workThread.getLooper(),
        callback);
    Message msg = new Message();
    msg.setTarget(handler);
    msg.sendToTarget();
  }

  public static <V> ThreadTask<V> ofMain(V value) {
    return new ThreadTask<>(value, ThreadType.UI, new CancelFlag());
  }

  public static <V> ThreadTask<V> ofWork(V value) {
    return new ThreadTask<>(value, ThreadType.WORK, new CancelFlag());
  }

  public ThreadTask<Void> accept(Consumer<T> consumer) {
    // The default error handler prints the stack trace and returns null.
    return this.acceptOrCatch(consumer, throwable -> {
      throwable.printStackTrace();
      return null;
    });
  }

  public ThreadTask<Void> acceptOrCatch(Consumer<T> consumer, 
                 Function<Throwable, ? extends Void> error) {
    // 参数合法性校验
    Objects.requireNonNull(consumer);
    Objects.requireNonNull(error);
    // The next task runs on this task's thread type, e.g. a WORK task after on(UI) yields a UI
    // next task.
    ThreadType type = this.threadType == ThreadType.WORK ? ThreadType.WORK : ThreadType.UI;
    ThreadTask<Void> next = new ThreadTask<>(null, type, this.cancelFlag);
    // Exceptions from the consumer go to error, so a failing consumer still lets the callback
    // complete the next task.
    ConsumerCallback consumerCallback = new ConsumerCallback(next,
        originValue -> {
          try {
            consumer.accept(originValue);
          } catch (Exception e) {
            error.apply(e);
          }
        });
    // Locking matches complete, so a value arriving concurrently is either seen here and posted
    // now, or finds the stored callback.
    synchronized (this) {
      if (this.value != null) {
        this.post(consumerCallback);
      } else {
        this.callback = consumerCallback;
      }
    }
    return next;
  }

  public <V> ThreadTask<V> map(Function<T, V> mapper) {
    return this.mapOrCatch(mapper, throwable -> {
      throwable.printStackTrace();
      return null;
    });
  }

  public <V> ThreadTask<V> mapOrCatch(Function<T, V> mapper, 
                 Function<Throwable, ? extends V> error) {
    // 参数合法性校验
    Objects.requireNonNull(mapper);
    Objects.requireNonNull(error);
    ThreadType type = this.threadType == ThreadType.WORK ? ThreadType.WORK : ThreadType.UI;
    ThreadTask<V> next = new ThreadTask<>(null, type, this.cancelFlag);
    FunctionCallback<V> functionCallback = new FunctionCallback<>(next,
        originValue -> {
          try {
            // mapper's result becomes the next task's value; a null result, including the default
            // error's null, leaves the next task without a value, so steps chained after it do not
            // run.
            return mapper.apply(originValue);
          } catch (Exception e) {
            return error.apply(e);
          }
        });
    synchronized (this) {
      if (value != null) {
        this.post(functionCallback);
      } else {
        this.callback = functionCallback;
      }
    }
    return next;
  }

  public <V> ThreadTask<V> supply(Supplier<V> supplier) {
    return this.supplyOrCatch(supplier, throwable -> {
      throwable.printStackTrace();
      return null;
    });
  }

  public <V> ThreadTask<V> supplyOrCatch(Supplier<V> supplier, 
                  Function<Throwable, ? extends V> error) {
    // 参数合法性校验
    Objects.requireNonNull(supplier);
    Objects.requireNonNull(error);
    ThreadType type = this.threadType == ThreadType.WORK ? ThreadType.WORK : ThreadType.UI;
    ThreadTask<V> next = new ThreadTask<>(null, type, this.cancelFlag);
    SupplierCallback<V> supplierCallback = new SupplierCallback<>(next,
        () -> {
          try {
            return supplier.get();
          } catch (Exception e) {
            return error.apply(e);
          }
        });
    synchronized (this) {
      if (this.value != null) {
        this.post(supplierCallback);
      } else {
        this.callback = supplierCallback;
      }
    }
    return next;
  }

  /**
   * Ignored after cancel or for a null value; otherwise stores the value and posts any callback
   * already registered.
   */
  public void complete(T value) {
    synchronized (this) {
      if (!this.cancelFlag.cancelled && value != null) {
        this.value = value;
        if (this.callback != null) {
          this.post(this.callback);
        }
      }
    }
  }

  public void cancel() {
    this.cancelFlag.cancelled = true;
  }

  /**
   * Changes where this task's later-posted callbacks run and, through the type copy in accept, map
   * and supply, the thread type of tasks created from it afterwards.
   */
  public ThreadTask<T> on(ThreadType type) {
    this.threadType = type;
    return this;
  }

  /**
   * 用于控制异步线程是否需要执行的标志类
   */
  public static class CancelFlag {
    private boolean cancelled;

    private CancelFlag() {
    }
  }

  public class ConsumerCallback implements Handler.Callback {
    private ThreadTask<Void> next;
    private Consumer<T> consumer;

    public ConsumerCallback(ThreadTask<Void> next, Consumer<T> consumer) {
      this.next = next;
      this.consumer = consumer;
    }

    @Override
    public boolean handleMessage(Message msg) {
      Log.i(TAG, Thread.currentThread().getName());
      // A cancelled chain skips the consumer and does not complete the next task, but the work
      // thread is still quit.
      if (!ThreadTask.this.cancelFlag.cancelled) {
        this.consumer.accept(ThreadTask.this.value);
        this.next.complete(null);
      }
      // 当前任务完成，主动关闭线程
      ThreadTask.this.quitThread();
      return true;
    }
  }

  public class FunctionCallback<V> implements Handler.Callback {
    private ThreadTask<V> next;
    private Function<T, V> function;

    public FunctionCallback(ThreadTask<V> next, Function<T, V> function) {
      this.next = next;
      this.function = function;
    }

    @Override
    public boolean handleMessage(Message msg) {
      Log.i(TAG, Thread.currentThread().getName());
      if (!ThreadTask.this.cancelFlag.cancelled) {
        V value = this.function.apply(ThreadTask.this.value);
        this.next.complete(value);
      }
      // 当前任务完成，主动关闭线程
      ThreadTask.this.quitThread();
      return true;
    }
  }

  public class SupplierCallback<V> implements Handler.Callback {
    private ThreadTask<V> next;
    private Supplier<V> supplier;

    public SupplierCallback(ThreadTask<V> next, Supplier<V> supplier) {
      this.next = next;
      this.supplier = supplier;
    }

    @Override
    public boolean handleMessage(Message msg) {
      Log.i(TAG, Thread.currentThread().getName());
      if (!ThreadTask.this.cancelFlag.cancelled) {
        // The supplier ignores this task's value; the value only triggers the step.
        V value = this.supplier.get();
        this.next.complete(value);
      }
      // 当前任务完成，主动关闭线程
      ThreadTask.this.quitThread();
      return true;
    }
  }
}
