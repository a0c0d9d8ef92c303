/*
 * Checks that log events gathered while the app is in the foreground are sent as soon as the
 * process goes to the background. The test opens the example and waits for a first batch at
 * "/logs". It then logs one more message, stops the activity, and advances the main looper so the
 * process lifecycle can report the stop. Finally it expects a batch that contains that message.
 */
package com.garvatro.components.example

import android.os.Looper
import com.garvatro.components.stubs.server.StubServer
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExampleBackgroundTest {

    @Test
    fun stoppingTheActivitySendsWhatWasGatheredAtOnce() {
        val controller = openExample()
        // Waiting for the first batch makes sure the later message is not sent along with it.
        awaitLogs { it.isNotEmpty() }
        controller.get().logger.logInfo("gathered")

        controller.pause().stop()
        // ProcessLifecycleOwner reports the process stop only after a short delay once the last
        // activity stops. Advancing the main looper clock by one second runs that delayed
        // dispatch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Matching the JSON-quoted string finds the message itself rather than any other text that
        // contains the word.
        awaitLogs { batches -> batches.any { it.body().contains("\"gathered\"") } }
        StubServer.stop()
    }

    /**
     * Polls for up to ten seconds, running queued main-thread work and sleeping 10 ms between
     * checks. It then asserts against a fresh read, so the test fails if the deadline passes
     * first.
     */
    private fun awaitLogs(done: (List<StubServer.Received>) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(StubServer.received("/logs")) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(done(StubServer.received("/logs")))
    }
}
