package com.garvatro.components.ui.model

/**
 * What the picked country is for: a phone dialling code or an address.
 */
enum class CountryPickerType { Phone, Address }
