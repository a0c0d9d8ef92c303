/*
 * Qualifier that separates CVV-tokenizing bindings from other injected bindings of the same type.
 */
package com.garvatro.components.core.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class CvvTokenizeClient
