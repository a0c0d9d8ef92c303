/*
 * Converts a TokenDetailsResponse into a TokenDetails through the Mapper interface. Each of its
 * seven fields is copied across under the same name, with no conversion, defaulting or validation.
 */
package com.garvatro.components.rememberme.utils

import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.TokenDetails
import com.garvatro.components.interfaces.model.TokenDetailsResponse

internal class TokenDetailsResponseToTokenDetails : Mapper<TokenDetailsResponse, TokenDetails> {
    override fun map(from: TokenDetailsResponse): TokenDetails = TokenDetails(
        token = from.token,
        expiresOn = from.expiresOn,
        scheme = from.scheme,
        bin = from.bin,
        last4 = from.last4,
        expiryMonth = from.expiryMonth,
        expiryYear = from.expiryYear,
    )
}
