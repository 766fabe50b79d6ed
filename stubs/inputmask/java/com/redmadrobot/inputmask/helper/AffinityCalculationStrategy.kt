// Stand-in for the input-mask library (not served by Maven Central), written from this project's
// callers: how a listener with several masks picks the one that fits the text best.
package com.redmadrobot.inputmask.helper

enum class AffinityCalculationStrategy {
    /** The affinity of the whole text against the mask (Mask.Result.affinity). */
    WHOLE_STRING,
    /** The length of the longest prefix of the text that the mask keeps unchanged. */
    PREFIX
}
