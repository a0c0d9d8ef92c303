/*
 * Drives InsightLogger against a local StubServer to check when batches leave and how failed sends
 * are kept or dropped. The server starts once for the class, and its URL goes into the system
 * property that Environment.apiUrl reads first, so the logger posts to it. Each test resets the
 * server, builds a fresh logger, waits for recorded requests with awaitBatches and reads their
 * bodies as generic JSON maps.
 */
package com.garvatro.components.insight

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode.TOKENIZE_REQUEST_FAILED
import com.garvatro.components.interfaces.error.toRequestErrorDetails
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.insight.ProductEventName
import com.garvatro.components.interfaces.insight.ProductEventProperties
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InsightLoggerTest {

    private lateinit var logger: Logger

    @Before
    fun setUp() {
        // The server outlives each test, so it is reset before the logger is built.
        StubServer.reset()
        logger = InsightLogger.create("pk_test", Environment.SANDBOX)
    }

    @Test
    fun twentyEventsGoOutAsOneBatchWithThePublicKey() {
        repeat(19) { logger.logInfo("info $it") }
        // Nineteen entries stay one short of a batch; the pause gives any early send time to
        // arrive before asserting that none did.
        Thread.sleep(300)
        assertEquals(0, StubServer.received(LOGS).size)

        logger.logWarning("the twentieth")

        val batch = awaitBatches(1).single()
        // 202 is the answer when no status is queued, as the retry tests also expect for their
        // last send.
        assertEquals(202, batch.status)
        assertEquals("pk_test", batch.headers()["Authorization"])
        assertEquals(20, events(batch).size)
        assertEquals("warning", events(batch).last()["level"])
    }

    @Test
    fun aFlushEventSendsTheBatchAtOnce() {
        val logDetails = LogDetailsImpl(logger.mobileSessionId, "ps_1", PaymentMethodName.card)
        // The debug message travels beside the error, so the logged message stays "declined".
        logger.logError(CheckoutError.Request("declined", TOKENIZE_REQUEST_FAILED, logDetails.toRequestErrorDetails(httpStatusCode = 422)), "debug")
        // This event sends the batch at once, with only two entries gathered.
        logger.sendProductEvent(ProductEventName.InitialisationSucceeded, properties)

        val events = events(awaitBatches(1).single())
        assertEquals(listOf("declined", null), events.map { it["message"] })
        // The 422 status appears as "status" in the details; Moshi reads JSON numbers in a Map as
        // Double, hence 422.0.
        assertEquals(mapOf("status" to 422.0), (events[0]["error"] as Map<*, *>)["details"])
        assertEquals("initialisation_succeeded", events[1]["event"])
        assertEquals(logger.mobileSessionId, events[1]["mobile_session_id"])
    }

    @Test
    fun goingToTheBackgroundSendsWhatWasGathered() {
        logger.logInfo("gathered")
        // The cast lets the test drive process lifecycle events by hand.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        Thread.sleep(300)
        assertEquals(0, StubServer.received(LOGS).size)

        // ON_START alone sent nothing; ON_STOP, the move to the background, sends the gathered
        // entry.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        assertEquals("gathered", events(awaitBatches(1).single()).single()["message"])
    }

    @Test
    fun retryableFailuresKeepTheBatchForThreeAttemptsThenDropIt() {
        // Trace: the first event fails with 503 and is kept; the second goes with it (two entries)
        // and fails with 429; the third makes three entries and fails with 500, the third attempt,
        // so all are dropped; the fourth goes alone and gets 202.
        StubServer.nextStatus(LOGS, 503, 429, 500)
        repeat(4) { logger.sendProductEvent(ProductEventName.PaymentActionCompleted, properties) }

        val batches = awaitBatches(4)
        assertEquals(listOf(503, 429, 500, 202), batches.map { it.status })
        assertEquals(listOf(1, 2, 3, 1), batches.map { events(it).size })
    }

    @Test
    fun aServerErrorKeepsTheBatchButAClientErrorDropsIt() {
        // The 503 keeps the first event, so the second send carries two entries; the 404 drops
        // both, so the third event goes alone.
        StubServer.nextStatus(LOGS, 503, 404)
        repeat(3) { logger.sendProductEvent(ProductEventName.PaymentActionCompleted, properties) }

        val batches = awaitBatches(3)
        assertEquals(listOf(503, 404, 202), batches.map { it.status })
        assertEquals(listOf(1, 2, 1), batches.map { events(it).size })
    }

    /**
     * Polls for up to ten seconds, then waits 200 ms more so that any extra request would arrive
     * before the exact count is asserted.
     */
    private fun awaitBatches(count: Int): List<StubServer.Received> {
        val deadline = System.currentTimeMillis() + 10_000
        // a batch is kept before it is answered: wait for its status too
        while (StubServer.received(LOGS).let { it.size < count || it.any { batch -> batch.status == 0 } } &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(200)
        return StubServer.received(LOGS).also { assertEquals(count, it.size) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun events(batch: StubServer.Received): List<Map<String, Any?>> =
        (MoshiAdapters.moshi.adapter(Map::class.java).fromJson(batch.body()) as Map<String, Any?>)["events"]
            as List<Map<String, Any?>>

    private companion object {
        const val LOGS = "/logs"
        val properties = ProductEventProperties("card", "card", "payment", paymentId = "pay_1", status = "succeeded")

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // StubServer.start returns the URL that every Environment then resolves to.
            System.setProperty(Environment.API_URL_PROPERTY, StubServer.start(0))
        }
    }
}
