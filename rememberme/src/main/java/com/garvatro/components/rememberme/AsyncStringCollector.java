/*
 * Collects String values from a Kotlin flow. For each one it asks the scheduler to run the
 * callback later, instead of running the callback inside emit.
 */
package com.garvatro.components.rememberme;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class AsyncStringCollector implements FlowCollector {
   public final Function1 scheduler;
   public final Function1 callback;

   public static final Unit invokeCallback(Function1 callback, String value) {
      callback.invoke(value);
      return Unit.INSTANCE;
   }

   // Hands the callback invocation to the scheduler instead of calling it directly
   public final Unit dispatch(String value) {
      Function1 scheduler = this.scheduler;
      Function1 callback = this.callback;
      // Copying the fields to locals means the lambda captures the two functions and value, not
      // this. The callback fires only when the scheduler invokes the Function0.
      scheduler.invoke((Function0) () -> invokeCallback(callback, value));
      return Unit.INSTANCE;
   }

   public AsyncStringCollector(Function1 scheduler, Function1 callback) {
      this.scheduler = scheduler;
      this.callback = callback;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      return this.dispatch((String) value);
   }
}
