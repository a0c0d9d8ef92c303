/*
 * Watches payment states from a flow. When a state is Declined, its reason is written into the
 * view model's payment error message state flow; every other state leaves that flow untouched.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.model.PaymentState;
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DeclinedPaymentCollector implements FlowCollector {
   public final WalletScreenViewModel viewModel;

   public DeclinedPaymentCollector(WalletScreenViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      PaymentState state = (PaymentState) value;
      if (state instanceof PaymentState.Declined) {
         MutableStateFlow errorMessage = viewModel.stateManager.getUiPaymentErrorMessage();
         Object current;
         // Replace the current error message with the decline reason atomically
         do {
            // compareAndSet fails if another writer changed the value after this read, so the loop
            // rereads and retries until the reason is stored.
            current = errorMessage.getValue();
         } while (!errorMessage.compareAndSet(current, ((PaymentState.Declined) state).getReason()));
      }
      return Unit.INSTANCE;
   }
}
