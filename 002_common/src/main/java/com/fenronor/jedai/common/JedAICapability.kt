package com.fenronor.jedai.common

/**
 * Describes the capabilities of the jedAI.
 */
enum class JedAICapability {
    /**
     * Reordering entries changes their ordinal values, which anything relying on ordinals sees.
     */
    STEPS,
    FULL_MOTION,
    FULL_LOCATIONS,
    FULL_LOCATIONS_AND_MOTION,
    WHILE_IN_USE_ONLY_LOCATIONS
}
