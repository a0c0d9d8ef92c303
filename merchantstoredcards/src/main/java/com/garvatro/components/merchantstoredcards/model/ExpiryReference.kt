package com.garvatro.components.merchantstoredcards.model

/** A year/month pair used as the reference point when validating stored card expiry. */
data class ExpiryReference(val year: Int, val month: Int) {
  /**
   * An empty companion object, which the resolver passes to ExpiryReferenceProvider for its
   * default today value.
   */
  companion object
}
