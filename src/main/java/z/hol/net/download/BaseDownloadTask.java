/*
 * run() does the whole job on the calling thread: clamp startPos to the temp file, open a
 * connection with a Range header when resuming, check the status, adjust the total size, stream
 * the body into the temp file at startPos, then rename it. startPos doubles as the running byte
 * count and blockSize as the total, and both go to the on* hooks, whose defaults are empty except
 * onSizeKnown and onUrlChanged. stop() only sets a volatile flag that the read loop checks, so
 * cancelling never interrupts a blocked read; a failure after stop() is reported as a cancel
 * instead of an error.
 */
package z.hol.net.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import z.hol.e.a.error.DownloadException;

/**
 * Fetches one URL over HTTP into a file, from startPos on. While it runs the bytes go to the save
 * path plus ".zdt"; only a complete download is renamed to the save path. A start position past
 * what the ".zdt" file holds falls back to its length, and a server that ignores the Range header
 * (200 instead of 206) makes it start again from 0. Subclasses get the lifecycle through the
 * on* hooks, all called on the download thread.
 */
public abstract class BaseDownloadTask implements Runnable {

    /** Suffix of the file that holds a download until it is complete. */
    public static final String TEMP_SUFFIX = ".zdt";

    /** Error codes below 100; an HTTP status other than 200 or 206 is reported as itself. */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_FILE = 2;
    public static final int ERROR_INCOMPLETE = 3;

    /**
     * Applies to connecting and to each read, in milliseconds.
     */
    private static final int TIMEOUT = 20 * 1000;
    /** Progress goes out at most every 300 ms, and once more when the transfer ends. */
    private static final long PROGRESS_INTERVAL = 300;

    private String url;
    private long blockSize;
    private long startPos;
    private final String filePath;
    /**
     * Volatile because stop() is called from a thread other than the one in run().
     */
    private volatile boolean stopped = false;
    private boolean autoSave = true;

    /**
     * @param blockSize  total size when known, else 0; the response's length replaces it
     * @param startPos   byte to continue from; a negative value means a new download
     * @param threadIndex index of the part this thread fetches; a whole-file download passes 0
     */
    public BaseDownloadTask(String url, long blockSize, long startPos, int threadIndex,
            String filePath) {
        this.url = url;
        this.blockSize = blockSize;
        // A negative start is stored as 0, so no Range header is sent for it.
        this.startPos = startPos < 0 ? 0 : startPos;
        this.filePath = filePath;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    protected boolean isAutoSave() {
        return autoSave;
    }

    public int getProgress() {
        return DownloadQueue.computeProgress(blockSize, startPos);
    }

    /**
     * Asks the running download to end; it reports onCancel after the current read.
     */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        onPrepare();
        HttpURLConnection connection = null;
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            File temp = new File(filePath + TEMP_SUFFIX);
            // Example: startPos 5000 with a 3000-byte temp file resumes at 3000, so no hole is
            // left in the file.
            if (startPos > temp.length()) {
                startPos = temp.length();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (startPos > 0) {
                // An open-ended range asks for everything from startPos to the end.
                connection.setRequestProperty("Range", "bytes=" + startPos + "-");
            }
            int code = connection.getResponseCode();
            // Redirects are followed by the connection; the final address is kept for next time.
            String finalUrl = connection.getURL().toString();
            if (!finalUrl.equals(url)) {
                onUrlChanged(url, finalUrl);
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // A 200 carries the whole body, so writing restarts at byte 0 of the temp file.
                startPos = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Any other status, such as 404, becomes the error code itself.
                throw new DownloadException(code, "HTTP " + code + " for " + url);
            }
            long length = parseLength(connection.getHeaderField("Content-Length"));
            // Example: resuming at 1000 with Content-Length 4000 gives a total of 5000;
            // onSizeKnown runs only when that differs from blockSize.
            if (length >= 0 && startPos + length != blockSize) {
                onSizeKnown(startPos + length);
            }
            onDownloading(startPos, blockSize - startPos, blockSize);

            File parent = temp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new RandomAccessFile(temp, "rw");
            // Writing at startPos keeps the bytes already in the temp file before it.
            out.seek(startPos);
            in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            long lastReport = System.currentTimeMillis();
            int read;
            // The flag is checked before each read, so a stop takes effect after at most one more
            // buffer.
            while (!stopped && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                startPos += read;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL) {
                    lastReport = now;
                    onProgress(startPos, blockSize - startPos, blockSize);
                }
            }
            // Closed here, before the rename, so the file is flushed and no longer held open;
            // nulling it keeps finally from closing it again.
            out.close();
            out = null;
            if (length < 0 && !stopped) {
                // No length was sent, so the end of the stream gives the size.
                onSizeKnown(startPos);
            }
            // This report runs whether or not the interval has passed, so the last count always
            // goes out.
            onProgress(startPos, blockSize - startPos, blockSize);
            if (stopped) {
                onCancel();
                return;
            }
            // With the default isComplete, remain <= 0: after the size hooks above, reading to the
            // end of the stream meets it unless the connection ended short.
            if (!isComplete(startPos, blockSize - startPos, blockSize)) {
                throw new DownloadException(ERROR_INCOMPLETE, startPos + " of " + blockSize + " bytes");
            }
            File target = new File(filePath);
            // An old file at the save path is deleted so renameTo can take its place.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new DownloadException(ERROR_FILE, "cannot rename " + temp);
            }
            onCompleted();
        } catch (DownloadException e) {
            finishWithError(e.getStatusCode());
        } catch (IOException e) {
            // Any other I/O failure, a timeout included, is reported as a network error.
            finishWithError(ERROR_NETWORK);
        } finally {
            // Disconnecting first keeps a stopped transfer from draining the rest of the body.
            if (connection != null) {
                connection.disconnect();
            }
            closeQuietly(in, out);
        }
    }

    private void finishWithError(int errorCode) {
        // A failure caused by the stop, such as a closed stream, reports as a cancel.
        if (stopped) {
            onCancel();
        } else {
            onError(errorCode);
        }
    }

    private static long parseLength(String value) {
        try {
            // A missing or non-numeric Content-Length gives -1, meaning unknown.
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void closeQuietly(InputStream in, RandomAccessFile out) {
        // Each close has its own try, so a failing input close still lets the file close.
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
        }
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** The server sent the download elsewhere; later requests go to newUrl. */
    public void onUrlChanged(String originUrl, String newUrl) {
        // Only this task's field changes; the next run() connects to newUrl.
        url = newUrl;
    }

    /** Whether the bytes up to startPos make the whole file. */
    protected boolean isComplete(long startPos, long remain, long blockSize) {
        // The default ignores startPos and blockSize; subclasses may use them for their own test.
        return remain <= 0;
    }

    /** The response told the total size. */
    protected void onSizeKnown(long total) {
        blockSize = total;
    }

    /** Called first, before connecting. */
    protected void onPrepare() {
    }

    /** The server answered; bytes from startPos on are coming. */
    protected void onDownloading(long startPos, long remain, long blockSize) {
    }

    protected void onProgress(long startPos, long remain, long blockSize) {
    }

    /** The whole file is at its save path. */
    protected void onCompleted() {
    }

    protected void onError(int errorCode) {
    }

    /** Stopped before the end; the ".zdt" file keeps what arrived. */
    protected void onCancel() {
    }

    /**
     * What a task reports to its owner, by task id.
     */
    public interface Listener {
        void onWaiting(long id);

        void onDownloading(long id, long total, long current);

        void onProgress(long id, long total, long current);

        void onFinished(long id);

        void onError(long id, int errorCode);

        void onCancel(long id);
    }
}
