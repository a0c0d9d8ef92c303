/*
 * Used by the button and input component mappers to turn a box style into one modifier chain.
 */
package com.garvatro.components.ui.mapper

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.model.style.base.ContainerStyle

/**
 * Turns a container style into a modifier: rounded corners, border, background, then the inner
 * padding. An empty style gives the plain Modifier.
 */
class ContainerStyleToModifierMapper : Mapper<ContainerStyle, Modifier> {

    override fun map(from: ContainerStyle): Modifier {
        var modifier: Modifier = Modifier
        // The shape is always built; an unset radius gives 0, so the border and background get
        // square corners.
        val shape = RoundedCornerShape((from.cornerRadius ?: 0).dp)
        // The clip comes first, so the border and background are drawn inside the same rounded
        // outline.
        if (from.cornerRadius != null) modifier = modifier.clip(shape)
        from.borderColor?.let { modifier = modifier.border(1.dp, Color(it), shape) }
        from.backgroundColor?.let { modifier = modifier.background(Color(it), shape) }
        // The padding comes last, so it sits inside the border and background. For example, a
        // start padding of 8 insets the content 8 dp from the border.
        from.padding?.let { modifier = modifier.padding(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp) }
        return modifier
    }
}
