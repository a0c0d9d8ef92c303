/*
 * True only for InProgress or Completed; Default and Declined give false.
 */
package com.garvatro.components.interfaces.model.extensions

import com.garvatro.components.interfaces.model.PaymentState

fun PaymentState.isInProgressOrCompleted(): Boolean =
    this == PaymentState.InProgress || this == PaymentState.Completed
