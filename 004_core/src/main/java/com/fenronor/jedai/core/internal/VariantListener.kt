package com.fenronor.jedai.core.internal

/**
 * Stand-in for the missing listener that [ActivityUpdateRelay] hands each [Variant] change to.
 */
interface VariantListener {
    fun onVariant(variant: Variant)
}
