package com.garvatro.components.insight.batching

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Emits one flush when the app goes to the background (the process lifecycle stops) while armed.
 */
internal class LifecycleFlushTriggerSource(
    scope: CoroutineScope,
    lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
) : FlushTriggerSource {

    private val flushChannel = Channel<Unit>(Channel.CONFLATED)
    override val flushes: Flow<Unit> = flushChannel.receiveAsFlow()

    @Volatile
    private var armed = false

    init {
        // Lifecycle observers may only be added on the main thread.
        scope.launch(Dispatchers.Main.immediate) {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    if (armed) flushChannel.trySend(Unit)
                }
            })
        }
    }

    override fun arm() {
        armed = true
    }

    override fun disarm() {
        armed = false
    }
}
