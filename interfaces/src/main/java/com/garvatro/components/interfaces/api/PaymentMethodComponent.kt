package com.garvatro.components.interfaces.api

import android.view.View
import androidx.compose.runtime.Composable
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.UpdateDetails

/** A payment method the host can show, check and submit. */
interface PaymentMethodComponent {
    val name: ComponentName

    suspend fun isValid(): Boolean

    suspend fun isAvailable(): Boolean

    suspend fun submit()

    suspend fun tokenize()

    fun update(updateDetails: UpdateDetails)

    /** A new view showing this component; the container only lends its context. */
    fun provideView(container: View): View

    @Composable
    fun Render()

    /** Whether the host must show its own pay button for this component. */
    fun isPayButtonRequired(): Boolean = false
}
