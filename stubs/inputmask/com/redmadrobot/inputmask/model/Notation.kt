// Stand-in for the input-mask library (see stubs/inputmask/README.md).
package com.redmadrobot.inputmask.model

/**
 * A custom mask character; the project declares none, so only the type is here.
 */
class Notation
