// Stand-in for the maker's shared (Kotlin-multiplatform) remember-me library (not available here): plain views
// and the account lookup against the hints endpoint.
package com.garvatro.components.kmp.rememberme.shared.model

/** The texts of the shared views that hand their clicks to the platform. */
enum class ClickTarget { INFO_TEXT, CHANGE_TEXT, CONTINUE_WITHOUT_SAVED_DETAILS_TEXT }
