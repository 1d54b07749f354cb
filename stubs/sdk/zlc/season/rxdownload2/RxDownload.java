// Stand-in for RxDownload 2 (zlc.season.rxdownload2), which no registry serves: fetches a URL to a
// file with OkHttp 3, keeps a record of each download (saved as JSON in the app's files folder so
// it outlasts the process) and reports progress and the end of each download through RxJava 2
// Observables. Downloads run one connection each on a shared pool of maxDownloadNumber threads; a
// paused download resumes from the bytes already fetched when the server honours a Range request.
package zlc.season.rxdownload2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload2.entity.DownloadBean;
import zlc.season.rxdownload2.entity.DownloadEvent;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ThreadPoolExecutor EXECUTOR =
            new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /** Every record by URL, shared by all instances; guarded by itself. */
    private static final Map<String, DownloadRecord> RECORDS = new LinkedHashMap<>();
    private static final Map<String, Subject<DownloadEvent>> EVENTS = new HashMap<>();
    private static final Map<String, Mission> MISSIONS = new HashMap<>();
    private static File recordsFile;

    private int maxRetryCount = 3;
    private String defaultSavePath;

    private RxDownload(Context context) {
        // rxdownload2 saves to the public Downloads folder by default, while this stub uses a
        // download folder under the app's private files directory.
        this.defaultSavePath = new File(context.getApplicationContext().getFilesDir(), "download").getAbsolutePath();
    }

    public static RxDownload getInstance(Context context) {
        synchronized (RECORDS) {
            if (recordsFile == null) {
                recordsFile = new File(context.getApplicationContext().getFilesDir(), "rxdownload2_records.json");
                loadRecords();
            }
        }
        return new RxDownload(context);
    }

    /** How many downloads run at once (shared by all instances). */
    public RxDownload maxDownloadNumber(int max) {
        synchronized (EXECUTOR) {
            if (max > EXECUTOR.getMaximumPoolSize()) {
                EXECUTOR.setMaximumPoolSize(max);
                EXECUTOR.setCorePoolSize(max);
            } else {
                EXECUTOR.setCorePoolSize(max);
                EXECUTOR.setMaximumPoolSize(max);
            }
        }
        return this;
    }

    /** Connections per file; this downloader fetches each file over one connection. */
    public RxDownload maxThread(int max) {
        return this;
    }

    /** How many more times a failed transfer is tried before the download is marked FAILED. */
    public RxDownload maxRetryCount(int max) {
        this.maxRetryCount = max;
        return this;
    }

    public RxDownload defaultSavePath(String savePath) {
        this.defaultSavePath = savePath;
        return this;
    }

    /** Downloads the URL into the default save path, emitting progress and completing once saved. */
    public Observable<DownloadStatus> download(final String url) {
        return Observable.defer(new Callable<ObservableSource<DownloadEvent>>() {
            @Override
            public ObservableSource<DownloadEvent> call() {
                enqueue(new DownloadBean.Builder(url).build());
                // the subject replays the latest event, so an end reached before this point still arrives
                return subject(url).takeUntil(new Predicate<DownloadEvent>() {
                    @Override
                    public boolean test(DownloadEvent event) {
                        return isEnd(event.getFlag());
                    }
                });
            }
        }).flatMap(new Function<DownloadEvent, ObservableSource<DownloadStatus>>() {
            @Override
            public ObservableSource<DownloadStatus> apply(DownloadEvent event) {
                if (event.getFlag() == DownloadFlag.FAILED) {
                    return Observable.error(event.getError());
                }
                return Observable.just(event.getDownloadStatus());
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Queues the URL for download in the background; emits once queued. */
    public Observable<?> serviceDownload(String url) {
        return serviceDownload(new DownloadBean.Builder(url).build());
    }

    public Observable<?> serviceDownload(final DownloadBean bean) {
        // Unlike rxdownload2, which hands service downloads to its own Android service, this only
        // queues a Mission on the static pool in this process, so a download cut off with the
        // process is loaded again as PAUSED and is not resumed on its own.
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                enqueue(bean);
                return bean.getUrl();
            }
        });
    }

    public Observable<?> pauseServiceDownload(final String url) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                Mission mission;
                synchronized (RECORDS) {
                    mission = MISSIONS.get(url);
                }
                if (mission != null) {
                    mission.stop(DownloadFlag.PAUSED);
                }
                return url;
            }
        });
    }

    /** Stops the download and forgets its record; deleteFile also removes what was saved. */
    public Observable<?> deleteServiceDownload(final String url, final boolean deleteFile) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                Mission mission;
                DownloadRecord record;
                synchronized (RECORDS) {
                    mission = MISSIONS.get(url);
                    record = RECORDS.remove(url);
                    saveRecords();
                }
                if (mission != null) {
                    mission.stop(DownloadFlag.DELETED);
                }
                if (record != null && deleteFile) {
                    File file = new File(record.getSavePath(), record.getSaveName());
                    file.delete();
                    partFile(file).delete();
                }
                post(url, new DownloadEvent(DownloadFlag.DELETED, new DownloadStatus(), null));
                return url;
            }
        });
    }

    /** The current event of the URL, then every later one. */
    public Observable<DownloadEvent> receiveDownloadStatus(final String url) {
        return Observable.defer(new Callable<ObservableSource<DownloadEvent>>() {
            @Override
            public ObservableSource<DownloadEvent> call() {
                return subject(url);
            }
        });
    }

    /** The record of the URL; a record with the NORMAL flag when it was never downloaded. */
    public Observable<DownloadRecord> getDownloadRecord(final String url) {
        return Observable.fromCallable(new Callable<DownloadRecord>() {
            @Override
            public DownloadRecord call() {
                synchronized (RECORDS) {
                    DownloadRecord record = RECORDS.get(url);
                    return record != null ? record : new DownloadRecord(url, null, null, null);
                }
            }
        });
    }

    public Observable<List<DownloadRecord>> getTotalDownloadRecords() {
        return Observable.fromCallable(new Callable<List<DownloadRecord>>() {
            @Override
            public List<DownloadRecord> call() {
                synchronized (RECORDS) {
                    return new ArrayList<>(RECORDS.values());
                }
            }
        });
    }

    private void enqueue(DownloadBean bean) {
        String url = bean.getUrl();
        Mission mission;
        synchronized (RECORDS) {
            if (MISSIONS.containsKey(url)) {
                return;
            }
            DownloadRecord record = RECORDS.get(url);
            if (record == null) {
                String saveName = bean.getSaveName() != null ? bean.getSaveName() : nameOf(url);
                String savePath = bean.getSavePath() != null ? bean.getSavePath() : defaultSavePath;
                record = new DownloadRecord(url, saveName, savePath, bean.getExtra2());
                RECORDS.put(url, record);
            } else if (bean.getExtra2() != null) {
                record.setExtra2(bean.getExtra2());
            }
            if (record.getFlag() == DownloadFlag.COMPLETED
                    && new File(record.getSavePath(), record.getSaveName()).exists()) {
                return;
            }
            record.setFlag(DownloadFlag.WAITING);
            saveRecords();
            mission = new Mission(record, maxRetryCount);
            MISSIONS.put(url, mission);
        }
        post(url, new DownloadEvent(DownloadFlag.WAITING, mission.record.getStatus(), null));
        EXECUTOR.execute(mission);
    }

    private static boolean isEnd(int flag) {
        return flag == DownloadFlag.COMPLETED || flag == DownloadFlag.FAILED
                || flag == DownloadFlag.PAUSED || flag == DownloadFlag.DELETED;
    }

    private static String nameOf(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? Integer.toHexString(url.hashCode()) : name;
    }

    private static File partFile(File file) {
        return new File(file.getPath() + ".part");
    }

    /** The URL's events; each new subscriber first gets the latest one. */
    private static Subject<DownloadEvent> subject(String url) {
        synchronized (EVENTS) {
            Subject<DownloadEvent> subject = EVENTS.get(url);
            if (subject == null) {
                subject = BehaviorSubject.createDefault(currentEvent(url)).toSerialized();
                EVENTS.put(url, subject);
            }
            return subject;
        }
    }

    private static DownloadEvent currentEvent(String url) {
        synchronized (RECORDS) {
            DownloadRecord record = RECORDS.get(url);
            return record == null
                    ? new DownloadEvent(DownloadFlag.NORMAL, new DownloadStatus(), null)
                    : new DownloadEvent(record.getFlag(), record.getStatus(), null);
        }
    }

    private static void post(String url, DownloadEvent event) {
        subject(url).onNext(event);
    }

    private static void loadRecords() {
        if (!recordsFile.exists()) {
            return;
        }
        // rxdownload2 keeps its records in an SQLite database, but here they are one JSON file, so
        // a file that cannot be read or parsed leaves no records at all.
        try (Reader reader = new InputStreamReader(new FileInputStream(recordsFile), StandardCharsets.UTF_8)) {
            List<DownloadRecord> list = new Gson().fromJson(reader, new TypeToken<List<DownloadRecord>>() {
            }.getType());
            if (list != null) {
                for (DownloadRecord record : list) {
                    // a download cut off with the process is taken up again as paused
                    if (record.getFlag() == DownloadFlag.WAITING || record.getFlag() == DownloadFlag.STARTED) {
                        record.setFlag(DownloadFlag.PAUSED);
                    }
                    RECORDS.put(record.getUrl(), record);
                }
            }
        } catch (IOException | RuntimeException e) {
            RECORDS.clear();
        }
    }

    /** Called holding RECORDS. */
    private static void saveRecords() {
        File dir = recordsFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(recordsFile), StandardCharsets.UTF_8)) {
            new Gson().toJson(new ArrayList<>(RECORDS.values()), writer);
        } catch (IOException ignored) {
            // the records stay in memory; the next change tries again
        }
    }

    /** One queued download of a record. */
    private static final class Mission implements Runnable {
        final DownloadRecord record;
        final int maxRetryCount;
        volatile int stopFlag;
        volatile Call call;
        /** Guarded by RECORDS. */
        boolean started;

        Mission(DownloadRecord record, int maxRetryCount) {
            this.record = record;
            this.maxRetryCount = maxRetryCount;
        }

        void stop(int flag) {
            boolean waiting;
            synchronized (RECORDS) {
                stopFlag = flag;
                waiting = !started;
                if (waiting) {
                    MISSIONS.remove(record.getUrl());
                }
            }
            if (waiting) {
                // still queued: it ends here, and run() will find it stopped
                if (flag != DownloadFlag.DELETED) {
                    update(flag, record.getStatus(), null);
                }
                return;
            }
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }

        @Override
        public void run() {
            String url = record.getUrl();
            File file = new File(record.getSavePath(), record.getSaveName());
            synchronized (RECORDS) {
                if (stopFlag != 0) {
                    return;
                }
                started = true;
            }
            IOException failure = null;
            update(DownloadFlag.STARTED, record.getStatus(), null);
            for (int attempt = 0; attempt <= maxRetryCount && stopFlag == 0; attempt++) {
                try {
                    transfer(url, file);
                    failure = null;
                    break;
                } catch (IOException e) {
                    failure = e;
                }
            }
            synchronized (RECORDS) {
                MISSIONS.remove(url);
            }
            if (stopFlag == DownloadFlag.DELETED) {
                return;
            }
            if (stopFlag != 0) {
                update(stopFlag, record.getStatus(), null);
            } else if (failure != null) {
                update(DownloadFlag.FAILED, record.getStatus(), failure);
            } else {
                update(DownloadFlag.COMPLETED, record.getStatus(), null);
            }
        }

        /** Fetches into file.part, resuming from its length, and renames it once complete. */
        private void transfer(String url, File file) throws IOException {
            File part = partFile(file);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long start = part.exists() ? part.length() : 0;
            Request.Builder request = new Request.Builder().url(url);
            if (start > 0) {
                request.header("Range", "bytes=" + start + "-");
            }
            call = CLIENT.newCall(request.build());
            if (stopFlag != 0) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                boolean append = response.code() == 206;
                long done = append ? start : 0;
                long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        DownloadStatus status = new DownloadStatus(done, total);
                        record.setStatus(status);
                        post(url, new DownloadEvent(DownloadFlag.STARTED, status, null));
                    }
                }
                record.setStatus(new DownloadStatus(done, total < 0 ? done : total));
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
        }

        private void update(int flag, DownloadStatus status, Throwable error) {
            synchronized (RECORDS) {
                record.setFlag(flag);
                if (RECORDS.get(record.getUrl()) == record) {
                    saveRecords();
                }
            }
            post(record.getUrl(), new DownloadEvent(flag, status, error));
        }
    }
}
