/*
 * Keeps the view model's state repository in step with a flow of wallet screen states by passing
 * each new state to its update method.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.model.WalletScreenViewState;
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Copies every wallet state the flow emits into the view model's state repository.
 */
public final class WalletStateCollector implements FlowCollector {
   public final WalletScreenViewModel viewModel;

   public WalletStateCollector(WalletScreenViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      WalletScreenViewState state = (WalletScreenViewState) value;
      // The repository is fetched again on every emit, so each state goes to whichever repository
      // the view model returns at that moment.
      viewModel.getStateRepository$rememberme_standardRelease().update(state);
      return Unit.INSTANCE;
   }
}
