/*
 * Dagger module that builds the style mappers and style helpers of the remember-me component and
 * ends in a DefaultStyleProvider. The container and text-label view-style mappers are leaves. The
 * input field view-style mapper wraps the text-label mapper. The input component view-style mapper
 * combines container, text-label and input field mappers. The state side chains the image mapper
 * into the input field state mapper, then into the input component state mapper. No provider
 * carries a scope annotation, so Dagger calls each provider again for every injection point.
 */
package com.garvatro.components.rememberme.di

import androidx.compose.ui.Modifier
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToStateMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToInputFieldStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.CountryPickerResourceProvider
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils
import dagger.Module
import dagger.Provides

@Module
internal class StyleModule {
    /**
     * Bound under the Mapper<ContainerStyle, Modifier> interface, which is the key that
     * buttonStyleToInternalStyleMapper and inputComponentViewStyleMapper request.
     */
    @Provides
    fun containerStyleToModifierMapper(): Mapper<ContainerStyle, Modifier> = ContainerStyleToModifierMapper()

    /**
     * This interface-typed key is requested by the input field, button and input component mappers
     * and by styleProvider.
     */
    @Provides
    fun textLabelStyleToViewStyleMapper(): Mapper<TextLabelStyle, TextLabelViewStyle> = TextLabelStyleToViewStyleMapper()

    /**
     * Bound by its concrete class rather than as a Mapper, so inputComponentStateMapper and
     * styleProvider must ask for TextLabelStyleToStateMapper itself.
     */
    @Provides
    fun textLabelStyleToStateMapper(): TextLabelStyleToStateMapper = TextLabelStyleToStateMapper()

    /**
     * Concrete-type binding that, in this module, only inputFieldStyleToInputFieldStateMapper
     * consumes.
     */
    @Provides
    fun imageMapper(): ImageStyleToComposableImageMapper = ImageStyleToComposableImageMapper()

    /**
     * No declared return type, so the binding key is the inferred
     * InputFieldStyleToInputFieldStateMapper class, which is exactly what
     * inputComponentStateMapper asks for.
     */
    @Provides
    fun inputFieldStyleToInputFieldStateMapper(imageMapper: ImageStyleToComposableImageMapper) =
        InputFieldStyleToInputFieldStateMapper(imageMapper)

    /**
     * Depends on the Mapper<TextLabelStyle, TextLabelViewStyle> key bound by
     * textLabelStyleToViewStyleMapper.
     */
    @Provides
    fun inputFieldStyleToViewStyleMapper(
        textLabelStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    ): Mapper<InputFieldStyle, InputFieldViewStyle> = InputFieldStyleToViewStyleMapper(textLabelStyleMapper)

    /**
     * The return type is inferred, so this binds the concrete
     * ButtonStyleToInternalViewStyleMapper, not a Mapper interface; nothing in this module
     * consumes it.
     */
    @Provides
    fun buttonStyleToInternalStyleMapper(
        containerStyleMapper: Mapper<ContainerStyle, Modifier>,
        textLabelStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    ) = ButtonStyleToInternalViewStyleMapper(containerStyleMapper, textLabelStyleMapper)

    /**
     * Resolution depends on the exact generic Mapper keys of the three providers above; changing
     * one of their return types breaks this binding.
     */
    @Provides
    fun inputComponentViewStyleMapper(
        containerStyleMapper: Mapper<ContainerStyle, Modifier>,
        textLabelStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
        inputFieldStyleMapper: Mapper<InputFieldStyle, InputFieldViewStyle>,
    ): Mapper<InputComponentStyle, InputComponentViewStyle> =
        InputComponentStyleToViewStyleMapper(containerStyleMapper, textLabelStyleMapper, inputFieldStyleMapper)

    /**
     * Both inputs are concrete-class keys, while the result is exposed only as
     * Mapper<InputComponentStyle, InputComponentState>.
     */
    @Provides
    fun inputComponentStateMapper(
        textLabelStyleToStateMapper: TextLabelStyleToStateMapper,
        inputFieldStyleToInputFieldStateMapper: InputFieldStyleToInputFieldStateMapper,
    ): Mapper<InputComponentStyle, InputComponentState> =
        InputComponentStyleToStateMapper(textLabelStyleToStateMapper, inputFieldStyleToInputFieldStateMapper)

    /**
     * DesignTokens is requested as nullable, so the graph may hand null through unchanged to
     * ScreenHeaderStyleUtils.
     */
    @Provides
    fun screenHeaderStyleUtils(designTokens: DesignTokens?): ScreenHeaderStyleUtils = ScreenHeaderStyleUtils(designTokens)

    /**
     * The constructor takes the resource provider before the design tokens, the reverse of this
     * method's parameter order.
     */
    @Provides
    fun countryPickerStyleUtils(
        designTokens: DesignTokens?,
        countryPickerResourceProvider: CountryPickerResourceProvider,
        screenHeaderStyleUtils: ScreenHeaderStyleUtils,
    ): CountryPickerStyleUtils = CountryPickerStyleUtils(countryPickerResourceProvider, designTokens, screenHeaderStyleUtils)

    /**
     * Last link of the chain: the arguments go by position, in the same order as the parameters,
     * into DefaultStyleProvider. Both designTokens and rememberMeComponentConfig may be null.
     */
    @Provides
    fun styleProvider(
        resourceProvider: ResourceProvider,
        inputComponentViewStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
        inputComponentStateMapper: Mapper<InputComponentStyle, InputComponentState>,
        textLabelViewStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
        textLabelStyleToStateMapper: TextLabelStyleToStateMapper,
        designTokens: DesignTokens?,
        rememberMeComponentConfig: RememberMeComponentConfig?,
    ): DefaultStyleProvider = DefaultStyleProvider(
        resourceProvider,
        inputComponentViewStyleMapper,
        inputComponentStateMapper,
        textLabelViewStyleMapper,
        textLabelStyleToStateMapper,
        designTokens,
        rememberMeComponentConfig,
    )
}
