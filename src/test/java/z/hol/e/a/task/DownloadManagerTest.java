/*
 * Runs the DownloadManager singleton against a local JDK HTTP server that serves a fixed random
 * body, honours the start of a Range header and paces its output so that a pause lands
 * mid-download. Each test gets its manager through manager(), which adds a listener that logs
 * complete, cancel and progress events as strings, and await polls a condition while idling the
 * Robolectric main looper so those callbacks get delivered. restart closes the manager's store and
 * clears its static instance; it runs before and after every test and in the middle of two of
 * them, so each new manager is built from what was stored.
 */
package z.hol.e.a.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.hol.model.DownloadFile;
import z.hol.net.download.DownloadQueue;

/**
 * The download engine against a file served on 127.0.0.1, in 4 KB chunks 15 ms apart.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 256 KB at 4096 bytes per chunk is 64 chunks, so with the 15 ms sleep one full transfer takes
     * about a second, long enough to pause in the middle.
     */
    private final byte[] body = new byte[256 * 1024];
    /**
     * Written from the server's handler threads and read by the test thread, hence copy-on-write
     * lists; each entry is a request's Range header, or the text null when it had none.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<String>();
    /**
     * Filled by the listener callbacks and searched with contains and indexOf by the tests.
     */
    private final List<String> events = new CopyOnWriteArrayList<String>();
    private HttpServer server;
    private Context context;

    @Before
    public void serve() throws Exception {
        restart(); // a manager that another test left holds that test's database
        // A fixed seed gives the same body on every run, so a failed comparison can be reproduced.
        new Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port, which file() reads back through getAddress when
        // building URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Only the start of a bytes=N- header is used; for bytes=131072- the start is 131072,
            // and the reply is a 206 with 131072 bytes, the rest of the body. Any end given in the
            // header is ignored.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = from; i < body.length; i += 4096) {
                    out.write(body, i, Math.min(4096, body.length - i));
                    out.flush();
                    Thread.sleep(15);
                }
            } catch (IOException | InterruptedException stoppedByClient) {
                // the client went away mid-body
            }
        });
        // A cached pool serves each request on its own thread, so several downloads can stream at
        // once.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() throws Exception {
        // Closing the manager's store before stopping the server leaves nothing for the next test
        // to pick up.
        restart();
        server.stop(0);
    }

    /** Drops the singleton as a new process would; the next getInstance restores from SQLite. */
    public static void restart() throws Exception {
        // Reaches the private static instance field by reflection; if that field is renamed, every
        // test fails here in setup.
        Field field = DownloadManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        DownloadManager manager = (DownloadManager) field.get(null);
        // Nothing to close when no manager exists yet, as in the first @Before of a run.
        if (manager != null) {
            manager.closeStore();
            field.set(null, null);
        }
    }

    private DownloadManager manager() {
        DownloadManager manager = DownloadManager.getInstance(context);
        // Events are plain strings such as complete 5 or progress 5 4096/262144, so the tests
        // match them by exact text.
        manager.addListener(new DownloadQueue.DownloadListener() {
            @Override
            public void onComplete(long id) {
                events.add("complete " + id);
            }

            @Override
            public void onCancel(long id) {
                events.add("cancel " + id);
            }

            @Override
            public void onProgress(long id, long total, long current) {
                events.add("progress " + id + " " + current + "/" + total);
            }
        });
        return manager;
    }

    private DownloadFile file(long subId) {
        DownloadFile file = new DownloadFile();
        file.setSubId(subId);
        // The sub id with type 1024 is the pair by which findTaskId and findTask look these tasks
        // up.
        file.setType(1024);
        file.setData1("video " + subId);
        file.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v" + subId + ".mp4");
        // Save paths live in the per-test temporary folder, so each test starts without any saved
        // or partial files.
        file.setFileSavePath(new File(folder.getRoot(), "video_" + subId + ".mp4").getPath());
        return file;
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Allows 20 seconds, idling the main looper between checks so callbacks posted there can run;
     * the last idle also runs whatever was queued when the condition became true.
     */
    private static void await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadRunsToCompletionAndSurvivesARestartOfTheStore() throws Exception {
        final DownloadManager manager = manager();
        DownloadFile file = file(42);
        // addTask returns true for a new item; the id is then recovered by sub id and type.
        assertTrue(manager.addTask(file));
        final long id = manager.findTaskId(42, 1024);

        // State and event are awaited separately, since reaching state 3 does not by itself show
        // that the listener has run.
        await(() -> manager.getTaskState(id) == 3);
        await(() -> events.contains("complete " + id));
        assertArrayEquals(body, Files.readAllBytes(new File(file.getFileSavePath()).toPath()));
        // No .zdt file may remain beside a finished file; the pause test expects one while a
        // download is partial.
        assertFalse(new File(file.getFileSavePath() + ".zdt").exists());
        // One progress event must report 262144/262144, the whole body.
        assertTrue(events.contains("progress " + id + " " + body.length + "/" + body.length));
        // Adding the same item again finds the task and starts nothing new.
        assertFalse(manager.addTask(file(42)));

        // From here on everything comes from what the store kept: id, state, size, percent, path,
        // data1 and a done time.
        restart();
        DownloadManager restored = DownloadManager.getInstance(context);
        DownloadTask task = (DownloadTask) restored.findTask(42, 1024);
        assertEquals(id, task.getId());
        assertEquals(3, restored.getTaskState(id));
        assertEquals(body.length, task.getTotalSize());
        assertEquals(100, task.getPercent());
        assertEquals(file.getFileSavePath(), task.getFile().getFileSavePath());
        assertEquals("video 42", task.getFile().getData1());
        assertTrue(task.getFile().getDoneTime() > 0);
        // A task added after the restart gets an id past the stored ones.
        assertTrue(restored.addTaskAndStart(file(43), false));
        // Ids go on after the restored ones: with task 42 stored under id, the next task gets id +
        // 1.
        assertEquals(id + 1, restored.findTaskId(43, 1024));
    }

    @Test
    public void pauseAndResumeContinueFromTheStoredPosition() throws Exception {
        final DownloadManager manager = manager();
        DownloadFile file = file(7);
        manager.addTask(file);
        final long id = manager.findTaskId(7, 1024);
        // Waits until some bytes have arrived, so the pause lands mid-transfer.
        await(() -> manager.getTask(id).getProgress() > 0);

        manager.pauseTask(id);
        await(() -> manager.getTaskState(id) == 2);
        final DownloadTask task = (DownloadTask) manager.getTask(id);
        int paused = task.getPercent();
        assertTrue(paused > 0 && paused < 100);
        // 100 ms would cover several 15 ms chunks, so an unchanged percent shows the transfer
        // really stopped.
        Thread.sleep(100);
        assertEquals(paused, task.getPercent());
        assertTrue(new File(file.getFileSavePath() + ".zdt").exists());

        // Resuming after a restart goes on from the position the store kept.
        restart();
        final DownloadManager restored = manager();
        // After the restart the paused task is still in state 2 until resumeTask is called.
        assertEquals(2, restored.getTaskState(id));
        restored.resumeTask(id);
        await(() -> restored.getTaskState(id) == 3);
        assertArrayEquals(body, Files.readAllBytes(new File(file.getFileSavePath()).toPath()));
        // Exactly two requests: the first had no Range header, recorded as the text null, and the
        // resume asks from a position above zero, such as bytes=65536-, instead of starting over.
        assertEquals(2, ranges.size());
        assertEquals("null", ranges.get(0));
        assertTrue(ranges.get(1), ranges.get(1).matches("bytes=[1-9]\\d*-"));
    }

    @Test
    public void aTaskOverTheMaximumWaitsForASlot() throws Exception {
        final DownloadManager manager = manager();
        // With one slot the first task runs and the second must report 4 until the first is
        // complete.
        manager.setMaxRunningTasks(1);
        manager.addTask(file(1));
        manager.addTask(file(2));
        final long first = manager.findTaskId(1, 1024);
        final long second = manager.findTaskId(2, 1024);
        // 0 (connecting) and 1 both hold the slot.
        assertTrue(manager.getTaskState(first) <= 1 && manager.getTaskState(first) >= 0);
        assertEquals(4, manager.getTaskState(second));

        await(() -> manager.getTaskState(first) == 3);
        await(() -> manager.getTaskState(second) == 3);
        // The order of the complete events in the log shows that the second task ran only after
        // the first.
        assertTrue(events.indexOf("complete " + first) < events.indexOf("complete " + second));

        // Pausing a waiting task takes it out of line: it stops at 2 without running.
        manager.addTask(file(3));
        manager.addTask(file(4));
        final long fourth = manager.findTaskId(4, 1024);
        assertEquals(4, manager.getTaskState(fourth));
        manager.pauseTask(fourth);
        // Checked right after pauseTask with no await, so a waiting task is expected to switch to
        // paused at once.
        assertEquals(2, manager.getTaskState(fourth));
        final long third = manager.findTaskId(3, 1024);
        // Task 3 is removed while it may be running; its state reads -1 at once, while the cancel
        // event has to be awaited.
        manager.removeTask(third);
        assertEquals(-1, manager.getTaskState(third));
        await(() -> events.contains("cancel " + third));
    }
}
