/*
 * Gathers the inputs for one remember-me dependency graph and turns them into a
 * RememberMeDependencies instance. Callers chain setters in any order, then call build(). Required
 * inputs are rejected at their setter when null, and build() rejects any required input that was
 * never set. Between the setter calls and build(), the values live in this builder's public
 * fields, and build() passes them on together with freshly created module objects.
 */
package com.garvatro.components.rememberme.di;

import android.content.Context;

import com.garvatro.components.interfaces.Environment;
import com.garvatro.components.interfaces.component.CardCvvComponentFactory;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.interfaces.localisation.Locale;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.rememberme.model.RememberMeCallback;
import com.garvatro.components.rememberme.model.RememberMeComponentConfig;

import dagger.internal.Preconditions;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Collects the inputs for one DiComponent. Each setter returns this for chaining, and calling a
 * setter again overwrites the earlier value.
 */
public final class DiComponentBuilder implements DiComponent.Builder {
    /**
     * Each field starts as null and stays null until its setter runs, which is how build() tells
     * an unset required input from a set one.
     */
    public String publicKey;
    public Environment environment;
    public Context context;
    public RememberMeComponentConfig config;
    /**
     * Raw List types: neither the setters nor build() check the element types, only that the list
     * itself is non-null.
     */
    public List supportedSchemes;
    public List supportedTypes;
    public DesignTokens designTokens;
    public Function1 onPayRememberMe;
    public MutableStateFlow paymentStateFlow;
    public Map translation;
    public Logger logger;
    public RememberMeCallback callback;
    public Locale locale;
    public Function1 onError;
    public LogDetails logDetails;
    public CoroutineScope networkScope;
    public CardCvvComponentFactory cardCvvComponentFactory;

    /**
     * Optional input. Null is accepted and passed to the component unchanged.
     */
    @Override
    public final DiComponent.Builder cardCvvComponentFactory(CardCvvComponentFactory cardCvvComponentFactory) {
        this.cardCvvComponentFactory = cardCvvComponentFactory;
        return this;
    }

    @Override
    public final DiComponent.Builder networkScope(CoroutineScope coroutineScope) {
        // Required inputs are null-checked on entry. A null therefore fails here with a
        // NullPointerException, not later in build().
        this.networkScope = (CoroutineScope)Preconditions.checkNotNull(coroutineScope);
        return this;
    }

    @Override
    public final DiComponent.Builder logDetails(LogDetails logDetails) {
        this.logDetails = (LogDetails)Preconditions.checkNotNull(logDetails);
        return this;
    }

    /**
     * Unlike onPayRememberMe, this handler gets no null check here and is not required by build(),
     * so the component may receive a null onError.
     */
    @Override
    public final DiComponent.Builder onError(Function1 onError) {
        this.onError = onError;
        return this;
    }

    @Override
    public final DiComponent.Builder locale(Locale locale) {
        this.locale = (Locale)Preconditions.checkNotNull(locale);
        return this;
    }

    @Override
    public final DiComponent.Builder callback(RememberMeCallback callback) {
        // The generic checkNotNull returns the argument's own type, so this line needs no cast;
        // the behaviour matches the other checked setters.
        this.callback =  Preconditions.checkNotNull(callback);
        return this;
    }

    @Override
    public final DiComponent.Builder logger(Logger logger) {
        this.logger = (Logger)Preconditions.checkNotNull(logger);
        return this;
    }

    /**
     * A null translation map is stored and passed on as is, because build() does not require it.
     */
    @Override
    public final DiComponent.Builder translation(Map translation) {
        this.translation = translation;
        return this;
    }

    @Override
    public final DiComponent.Builder paymentStateFlow(MutableStateFlow mutableStateFlow) {
        this.paymentStateFlow = (MutableStateFlow)Preconditions.checkNotNull(mutableStateFlow);
        return this;
    }

    @Override
    public final DiComponent.Builder onPayRememberMe(Function1 onPayRememberMe) {
        this.onPayRememberMe = (Function1)Preconditions.checkNotNull(onPayRememberMe);
        return this;
    }

    /**
     * Design tokens are optional in the same way as translation: null is stored, and build() does
     * not check it.
     */
    @Override
    public final DiComponent.Builder designTokens(DesignTokens designTokens) {
        this.designTokens = designTokens;
        return this;
    }

    /**
     * Only null is rejected, so an empty list passes both this check and the one in build().
     */
    @Override
    public final DiComponent.Builder supportedTypes(List listOfPaymentTypes) {
        this.supportedTypes = (List)Preconditions.checkNotNull(listOfPaymentTypes);
        return this;
    }

    @Override
    public final DiComponent.Builder supportedSchemes(List list) {
        this.supportedSchemes = (List)Preconditions.checkNotNull(list);
        return this;
    }

    /**
     * Config is optional. build() does not check it, so it may reach the component as null.
     */
    @Override
    public final DiComponent.Builder config(RememberMeComponentConfig rememberMeComponentConfig) {
        this.config = rememberMeComponentConfig;
        return this;
    }

    @Override
    public final DiComponent.Builder context(Context context) {
        this.context = (Context) Preconditions.checkNotNull(context);
        return this;
    }

    @Override
    public final DiComponent.Builder environment(Environment environment) {
        this.environment = (Environment)Preconditions.checkNotNull(environment);
        return this;
    }

    @Override
    public final DiComponent.Builder publicKey(String str) {
        this.publicKey = (String)Preconditions.checkNotNull(str);
        return this;
    }

    /**
     * build() reads the fields as they are at call time, so calling it again after changing a
     * setter gives a new component with the new value, while earlier components keep the old
     * inputs.
     */
    @Override
    public final DiComponent build() {
        // Every required input must be set before building, and the first unset one throws
        // IllegalStateException. cardCvvComponentFactory, onError, translation, designTokens and
        // config are not checked and may be null.
        Preconditions.checkBuilderRequirement(publicKey, String.class);
        // The checks run in this fixed order, so only the first unset input is reported; for
        // example, if environment and logger are both unset, the exception names Environment.
        Preconditions.checkBuilderRequirement(environment, Environment.class);
        Preconditions.checkBuilderRequirement(context, Context.class);
        Preconditions.checkBuilderRequirement(supportedSchemes, List.class);
        Preconditions.checkBuilderRequirement(supportedTypes, List.class);
        Preconditions.checkBuilderRequirement(onPayRememberMe, Function1.class);
        Preconditions.checkBuilderRequirement(paymentStateFlow, MutableStateFlow.class);
        Preconditions.checkBuilderRequirement(logger, Logger.class);
        Preconditions.checkBuilderRequirement(callback, RememberMeCallback.class);
        Preconditions.checkBuilderRequirement(locale, Locale.class);
        Preconditions.checkBuilderRequirement(logDetails, LogDetails.class);
        // networkScope is checked last, so a builder missing only the scope passes every other
        // check first before it throws.
        Preconditions.checkBuilderRequirement(networkScope, CoroutineScope.class);
        // New module instances are created on every build, so separately built components share no
        // module state. The argument order must match the RememberMeDependencies constructor parameters.
        return new RememberMeDependencies(new RTLModule(), new StyleModule(), new NetworkModule(), new RepositoryModule(), new UseCaseModule(), new RememberMeModule(), new RMStateManagerModule(), new AuthenticationModule(), this.publicKey, this.environment, this.context, this.config, this.supportedSchemes, this.supportedTypes, this.designTokens, this.onPayRememberMe, this.paymentStateFlow, this.translation, this.logger, this.callback, this.locale, this.onError, this.logDetails, this.networkScope, this.cardCvvComponentFactory);
    }
}
