package com.garvatro.components.interfaces.annotations

/** Marks a type that merchants may use directly. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class CkoPublicApi
