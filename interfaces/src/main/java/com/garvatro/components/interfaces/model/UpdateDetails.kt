package com.garvatro.components.interfaces.model

/** Details a host passes to a component's update(); no component supports updates yet. */
data class UpdateDetails(val amount: Long? = null)
