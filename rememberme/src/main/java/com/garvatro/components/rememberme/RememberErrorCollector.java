/*
 * Links a flow of errors to the OTP view model, handing each error to its handler in the order the
 * flow emits them.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.otp.OTPViewModel;
import com.garvatro.components.rememberme.utils.error.RememberMeError;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Passes each emitted RememberMeError to the OTP view model's error handler.
 */
public final class RememberErrorCollector implements FlowCollector {
   public final OTPViewModel viewModel;

   public RememberErrorCollector(OTPViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A value of any other type makes this cast throw, which stops collection with a
      // ClassCastException.
      RememberMeError error = (RememberMeError) value;
      viewModel.handleRememberError$rememberme_standardRelease(error);
      // Returning Unit without suspending lets the next error through at once.
      return Unit.INSTANCE;
   }
}
