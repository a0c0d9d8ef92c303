package com.garvatro.components.example

import android.os.Looper
import androidx.startup.InitializationProvider
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.stubs.server.PaymentSessionsHandler
import com.garvatro.components.stubs.server.StubServer
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExampleBackgroundTest {

    @Test
    fun stoppingTheActivitySendsWhatWasGatheredAtOnce() {
        System.setProperty(Environment.API_URL_PROPERTY, StubServer.start(0))
        PaymentSessionsHandler.addSession(ExampleActivity.SESSION_ID, ExampleActivity.SESSION_SECRET)
        // The platform creates the manifest's providers at process start; Robolectric leaves that to its host.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val controller = Robolectric.buildActivity(ExampleActivity::class.java).setup()
        awaitLogs { it.isNotEmpty() }
        controller.get().logger.logInfo("gathered")

        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        awaitLogs { batches -> batches.any { it.body().contains("\"gathered\"") } }
        StubServer.stop()
    }

    private fun awaitLogs(done: (List<StubServer.Received>) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(StubServer.received("/logs")) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertTrue(done(StubServer.received("/logs")))
    }
}
