/*
 * One singleton with one single-thread executor runs all tasks, one at a time, in the order they
 * were enqueued. enqueue walks a task's URLs, download streams each response into a file, and the
 * result is posted back through a main-looper Handler. A task stops at its first failure, and
 * files already written stay where they are. getDownloader returns the same instance whatever
 * context it is given.
 */
package app.logo.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Batch image downloader. A task's URLs are downloaded one after another, on a background thread,
 * into its folder; the callback then gets, on the main thread, the saved paths in the order of the
 * URLs, or the reason the first failing one failed.
 */
public final class ImageDownloader {
    public static final ImageDownloader instance = new ImageDownloader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public enum DownloadType {
        DOWNLOAD
    }

    public enum SaveFailure {
        DOWNLOAD_FAILED,
        SAVE_FAILED
    }

    public interface DownloadCallback {
        void onImageSaveFailure(SaveFailure saveFailure);

        void onImageSaveSuccess(DownloadTask downloadTask, ArrayList<String> paths);
    }

    /** The URLs to fetch into folder, for the requester (kept for its callback's use). */
    public static final class DownloadTask {
        public final Object requester;
        public final DownloadType type;
        public final ArrayList<String> urls;
        public final String folder;
        public final DownloadCallback callback;

        public DownloadTask(Object requester, DownloadType type, ArrayList<String> urls, String folder, DownloadCallback callback) {
            this.requester = requester;
            this.type = type;
            this.urls = urls;
            this.folder = folder;
            this.callback = callback;
        }
    }

    private ImageDownloader() {
    }

    public static ImageDownloader getDownloader(Context context) {
        return instance;
    }

    public void enqueue(DownloadTask task) {
        executor.execute(() -> {
            ArrayList<String> paths = new ArrayList<>();
            for (String url : task.urls) {
                // The file name is the text after the URL's last slash, prefixed with the URL's
                // index, so two URLs ending in the same name do not collide: .../a/logo.png and
                // .../b/logo.png become 0_logo.png and 1_logo.png. paths.size() equals the index
                // because only successes are added.
                String name = url.substring(url.lastIndexOf('/') + 1);
                File file = new File(task.folder, paths.size() + "_" + name);
                SaveFailure failure = download(url, file);
                if (failure != null) {
                    // The failure callback is posted, and the return means this task never posts a
                    // success.
                    mainHandler.post(() -> task.callback.onImageSaveFailure(failure));
                    return;
                }
                paths.add(file.getAbsolutePath());
            }
            // paths holds one absolute path per URL, in URL order. An empty URL list gives an
            // empty list and still counts as a success.
            mainHandler.post(() -> task.callback.onImageSaveSuccess(task, paths));
        });
    }

    private static SaveFailure download(String url, File file) {
        HttpURLConnection connection;
        InputStream in;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode sends the request, and any status other than 200, even another 2xx,
            // counts as a download failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return SaveFailure.DOWNLOAD_FAILED;
            }
            in = connection.getInputStream();
        } catch (IOException | IllegalArgumentException e) {
            // A malformed URL (MalformedURLException is an IOException) and a connection error
            // both end here as DOWNLOAD_FAILED, before any file is created.
            return SaveFailure.DOWNLOAD_FAILED;
        }
        // The folder must already exist, because a missing one makes FileOutputStream throw, which
        // is reported as SAVE_FAILED. Read or write errors give the same result.
        // try-with-resources closes both streams, and finally always disconnects.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // null tells enqueue that the file was saved.
            return null;
        } catch (IOException e) {
            return SaveFailure.SAVE_FAILED;
        } finally {
            connection.disconnect();
        }
    }
}
