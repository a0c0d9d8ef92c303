/*
 * An enum of two consent types, implicit and explicit, carrying no data.
 */
package com.garvatro.components.interfaces.model.paymentsession

enum class StoredCardConsentType {
    IMPLICIT,
    EXPLICIT,
}
