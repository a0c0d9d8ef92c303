package com.garvatro.components.interfaces

enum class Environment {
    PRODUCTION,
    SANDBOX;

    /** The API base URL for this environment; the system property [API_URL_PROPERTY] points it at a local server. */
    fun apiUrl(production: String, sandbox: String): String =
        System.getProperty(API_URL_PROPERTY) ?: if (this == PRODUCTION) production else sandbox

    companion object {
        const val API_URL_PROPERTY = "components.api.url"
    }
}
