/*
 * Receives a flow of strings and pushes each value into the wallet screen view model as it
 * arrives.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each emitted string to the view model as its current error message.
 */
public final class ErrorMessageCollector implements FlowCollector {
   public final WalletScreenViewModel viewModel;

   public ErrorMessageCollector(WalletScreenViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // Any non-String value makes this cast throw a ClassCastException, which ends collection.
      String message = (String) value;
      viewModel.updateErrorMessage$rememberme_standardRelease(message);
      // Returning Unit rather than suspending lets the flow deliver its next value right after the
      // update.
      return Unit.INSTANCE;
   }
}
