// Stand-in for the input-mask library (see stubs/inputmask/README.md).
package com.redmadrobot.inputmask.helper

/**
 * How a listener with several masks picks one: the project only compares whole strings.
 */
enum class AffinityCalculationStrategy {
    WHOLE_STRING
}
