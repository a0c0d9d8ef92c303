package com.garvatro.components.rememberme.model

/** A non-successful HTTP answer, with its status code and body. */
class HttpErrorException(val code: Int, val errorBody: String?) : Exception("HTTP $code: ${errorBody.orEmpty()}")
