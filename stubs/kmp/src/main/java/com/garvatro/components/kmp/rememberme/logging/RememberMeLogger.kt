// Stand-in for the maker's shared (Kotlin-multiplatform) remember-me library (not available here): plain views
// and the account lookup against the hints endpoint.
package com.garvatro.components.kmp.rememberme.logging

/** The logger the shared remember-me code writes to; the platform side forwards it to its own logger. */
interface RememberMeLogger {
    fun logInfo(message: String)
    fun logWarning(message: String)
    fun logError(messageToLog: String, name: String, message: String, stackTrace: String?)
}
