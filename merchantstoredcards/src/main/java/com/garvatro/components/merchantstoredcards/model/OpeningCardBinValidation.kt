package com.garvatro.components.merchantstoredcards.model

/**
 * Decides when the opening card's BIN validation is triggered.
 *
 * [onGateAssigned] triggers it when a non-null gate is assigned after the first assignment.
 * [onCompose] triggers it once, unless it has already been triggered.
 */
internal class OpeningCardBinValidation() {
  private var gateAssigned = false
  private var validationTriggered = false

  fun onGateAssigned(gateIsNull: Boolean): Boolean {
    val wasAssigned = gateAssigned
    gateAssigned = true
    // The first assignment never triggers, and neither does a null gate. In both cases a later
    // onCompose can still trigger once.
    if (!wasAssigned || gateIsNull) return false
    // Marks the validation as triggered so onCompose will not trigger it a second time.
    validationTriggered = true
    return true
  }

  fun onCompose(): Boolean {
    if (validationTriggered) return false
    validationTriggered = true
    return true
  }
}
