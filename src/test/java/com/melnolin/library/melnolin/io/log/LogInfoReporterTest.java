/*
 * Checks that a log event reported while the log server cannot be reached is kept in a file-backed
 * queue and is uploaded once the server answers again. The test reports one event and waits for
 * the reporter to request the upload service. It then runs that service against the stopped server
 * and counts what the file still holds. Next it restarts the server, runs the service again with
 * the same intent, and expects an empty file and exactly one new log line. idleUntil lets work
 * posted to the main looper run between checks.
 */
package com.melnolin.library.melnolin.io.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melnolin.library.melnolin.io.GsonHelper;
import com.melnolin.library.queue.FileObjectQueue;
import com.melnolin.stub.StubServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogInfoReporterTest {

    /**
     * Builds a fresh FileObjectQueue over the same file with the Gson serializer for LogInfo, so
     * the count reflects what was written to disk rather than the reporter's own queue object.
     */
    private static int onDisk(File file) throws Exception {
        return new FileObjectQueue<LogInfo>(file, new GsonFileSerializer<LogInfo>(
                GsonHelper.getInstance().getGson(), LogInfo.class)).size();
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Polls for at most 20 seconds, idling the main looper and sleeping 10 ms between checks;
        // the final assertTrue fails the test if the condition never held instead of returning
        // quietly.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** An event reported while the log server is down stays queued on disk until an upload succeeds. */
    @Test
    public void eventQueuedWhileServerIsDownIsUploadedLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.startForTests().stop(); // the proxy now points at a closed port
        // The file name the test expects the reporter's queue to use under the app's files
        // directory; onDisk reads it directly.
        final File file = new File(app.getFilesDir(), "melnolin_loginfo_task_queue");
        final LogInfoTaskQueue queue = LogInfoReporter.getInstance(app).getTaskQueue();

        LogInfoReporter.getInstance(app).reportEventS01("radio", "6001");
        // Robolectric's shadow application records started services instead of running them, so
        // the test polls for the record; peek leaves it in place for getNextStartedService below.
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(1, queue.size());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LogInfoUploadTaskService.class.getName(), started.getComponent().getClassName());

        // the service tries, fails and stops; the event stays in the file
        LogInfoUploadTaskService service = Robolectric.buildService(LogInfoUploadTaskService.class, started)
                .create().startCommand(0, 1).get();
        // The service counts as finished once it has stopped itself, which ends the failed
        // attempt.
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(1, onDisk(file));

        // with the server up again the next start uploads the event and removes it
        StubServer server = StubServer.startForTests();
        // Counting the catalog first means the later check is for exactly one new line, whatever
        // the server already held.
        int before = server.getCatalog().logLines().size();
        // The same recorded intent is replayed with a new start id, 2, as a second start command.
        LogInfoUploadTaskService again = Robolectric.buildService(LogInfoUploadTaskService.class, started)
                .create().startCommand(0, 2).get();
        idleUntil(() -> shadowOf(again).isStoppedBySelf());
        assertEquals(0, onDisk(file));
        assertEquals(before + 1, server.getCatalog().logLines().size());
        String line = server.getCatalog().logLines().get(before);
        // Only the prefix and suffix are compared, leaving the fields in between free.
        assertTrue(line, line.startsWith("/OM_TV_V1.0.0/07/A35/tv_default/"));
        assertTrue(line, line.endsWith("/101/radio/S01/01/6001"));
    }
}
