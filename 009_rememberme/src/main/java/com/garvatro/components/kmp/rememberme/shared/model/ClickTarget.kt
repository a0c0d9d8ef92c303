package com.garvatro.components.kmp.rememberme.shared.model

/** The texts of the shared views that hand their clicks to the platform. */
enum class ClickTarget { INFO_TEXT, CHANGE_TEXT, CONTINUE_WITHOUT_SAVED_DETAILS_TEXT }
