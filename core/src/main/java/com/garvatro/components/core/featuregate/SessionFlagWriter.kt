package com.garvatro.components.core.featuregate

/** Takes the feature flags that the payment session carries. */
interface SessionFlagWriter {
    fun writeSessionFlags(flags: Collection<String>)
}
