package com.garvatro.components.core.staging

import androidx.annotation.RestrictTo

// No-op store: keys are not recorded and the snapshot is always empty.
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object StagingKeyStore {

    /**
     * Keys are dropped on every call, so duplicates or an empty list change nothing.
     */
    fun recordKeys(keys: List<String>) = Unit

    fun snapshot(): List<String> = emptyList()
}
