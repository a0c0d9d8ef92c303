/*
 * Turns each RememberMeScreen emitted by a flow into a navigate call on the wrapped controller, in
 * emission order, and returns Unit without suspending.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.model.RememberMeScreen;
import com.garvatro.components.rememberme.utils.NavControllerWrapper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NavigationCollector implements FlowCollector {
   public final NavControllerWrapper navController;

   public NavigationCollector(NavControllerWrapper navController) {
      this.navController = navController;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A value of any other type fails here with ClassCastException before navigation happens.
      RememberMeScreen screen = (RememberMeScreen) value;
      navController.navigate(screen);
      return Unit.INSTANCE;
   }
}
