/*
 * Dagger factory that supplies RMStateManager and carries Singleton scope metadata. get passes the
 * stored module to the static paymentStateManager helper.
 */
package com.garvatro.components.rememberme.di;

import com.garvatro.components.rememberme.ui.manager.RMStateManager;
import com.garvatro.components.rememberme.ui.manager.RMStateManagerImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RMStateManagerModule_PaymentStateManagerFactory implements Factory<RMStateManager> {
    private final RMStateManagerModule module;

    public RMStateManagerModule_PaymentStateManagerFactory(RMStateManagerModule module) {
        this.module = module;
    }

    @Override
    public RMStateManager get() {
        return paymentStateManager(module);
    }

    public static RMStateManagerModule_PaymentStateManagerFactory create(
            RMStateManagerModule module) {
        return new RMStateManagerModule_PaymentStateManagerFactory(module);
    }

    public static RMStateManager paymentStateManager(RMStateManagerModule instance) {
        // The helper constructs a new RMStateManagerImpl directly rather than calling a module
        // method, so each call yields a separate instance unless the component caches it. The null
        // check cannot fail on a freshly constructed object.
        return Preconditions.checkNotNullFromProvides(new RMStateManagerImpl());
    }
}
