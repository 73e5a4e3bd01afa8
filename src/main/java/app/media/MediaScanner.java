/*
 * Scans a list of file paths one at a time through the platform media scanner, and reports each
 * result to an optional callback. scanFiles builds a ScanClient that holds the paths, the optional
 * MIME types and a cursor, then opens a connection to it. The client drives the sequence from
 * there. Connecting starts the first scan, each completion reports and starts the next, and
 * stepping past the last path disconnects.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {
    public static interface ScanCallback {
        public void onFileScanned(String filePath, Uri uri);
    }

    public static void scanFiles(Context ctx, String paths[], String[] mimeTypes, ScanCallback cb) {
        ScanClient client = new ScanClient(paths, mimeTypes, cb);
        MediaScannerConnection connection = new MediaScannerConnection(ctx, client);
        // The client needs the connection before connect() may call it back.
        client.connection = connection;
        connection.connect();
    }

    static class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        final String paths[];
        final String mimeTypes[];
        final ScanCallback callback;
        /**
         * Cursor to the next path to scan. It starts at 0 and only scanNext advances it.
         */
        int index;
        MediaScannerConnection connection;

        ScanClient(String[] thePaths, String[] theMimeTypes, ScanCallback cb) {

            paths = thePaths;
            mimeTypes = theMimeTypes;
            callback = cb;
        }

        @Override
        public void onMediaScannerConnected() {
            scanNext();
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (callback != null) {
                callback.onFileScanned(path, uri);
            }

            scanNext();
        }

        void scanNext() {
            // With an empty paths array, this disconnects on the first connect callback.
            if (index >= paths.length)
                connection.disconnect();
            else {
                // A non-null mimeTypes must be at least as long as paths, because the same cursor
                // indexes both.
                String mimeType = mimeTypes != null ? mimeTypes[index] : null;
                connection.scanFile(paths[index], mimeType);
                index++;
            }
        }
    }
}
