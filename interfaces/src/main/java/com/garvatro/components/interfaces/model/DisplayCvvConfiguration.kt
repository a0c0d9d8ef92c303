/*
 * Says whether the CVV is shown or hidden; there are two values.
 */
package com.garvatro.components.interfaces.model

enum class DisplayCvvConfiguration {
    SHOW,
    HIDE,
}
