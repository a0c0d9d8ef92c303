package com.garvatro.components.insight.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One entry of a batch: a product event or a log line. Each carries its ISO-8601 [timestamp], the
 * mobile session it belongs to and the [framework] it runs on.
 */
public sealed class EventData {
  public abstract val timestamp: String
  public abstract val mobileSessionId: String
  public abstract val framework: FrameworkData

  /**
   * [event] is the [com.garvatro.components.interfaces.insight.ProductEventName.key].
   */
  @JsonClass(generateAdapter = true) public data class ProductEvent(
    public val event: String,
    override val timestamp: String,
    @Json(name = "mobile_session_id") override val mobileSessionId: String,
    override val framework: FrameworkData,
    @Json(name = "payment_method_type") public val paymentMethodType: String,
    @Json(name = "component_type") public val componentType: String,
    @Json(name = "action_type") public val actionType: String,
    @Json(name = "payment_id") public val paymentId: String? = null,
    public val status: String? = null
  ) : EventData()

  /**
   * [level] is error, warning or info. [debugMessage] travels beside the error, never inside it.
   */
  @JsonClass(generateAdapter = true) public data class Log(
    public val level: String,
    public val message: String,
    override val timestamp: String,
    @Json(name = "mobile_session_id") override val mobileSessionId: String,
    override val framework: FrameworkData,
    @Json(name = "payment_session_id") public val paymentSessionId: String? = null,
    @Json(name = "component_type") public val componentType: String? = null,
    public val error: ErrorDetails? = null,
    @Json(name = "debug_message") public val debugMessage: String? = null
  ) : EventData()
}
