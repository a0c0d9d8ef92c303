package com.garvatro.components.rememberme.model.authentication

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// THIS CLASS IS AUTOMATICALLY GENERATED. DO NOT EDIT.
public class RespondChallengeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RespondChallengeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("challenge", "success",
      "client_token")

  private val challengeAdapter: JsonAdapter<CreateChallengeResponse?> =
      moshi.adapter(com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse::class.java,
      emptySet(), "challenge")

  private val successAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

  private val clientTokenAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "clientToken")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RespondChallengeResponse").append(')') }

  override fun fromJson(reader: JsonReader): RespondChallengeResponse {
    var challenge: CreateChallengeResponse? = null
    var success: Boolean? = null
    var clientToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> challenge = challengeAdapter.fromJson(reader)
        1 -> success = successAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("success", "success", reader)
        2 -> clientToken = clientTokenAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RespondChallengeResponse(
        challenge = challenge,
        success = success ?: throw Util.missingProperty("success", "success", reader),
        clientToken = clientToken
    )
  }

  override fun toJson(writer: JsonWriter, `value`: RespondChallengeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("challenge")
    challengeAdapter.toJson(writer, value.challenge)
    writer.name("success")
    successAdapter.toJson(writer, value.success)
    writer.name("client_token")
    clientTokenAdapter.toJson(writer, value.clientToken)
    writer.endObject()
  }
}
