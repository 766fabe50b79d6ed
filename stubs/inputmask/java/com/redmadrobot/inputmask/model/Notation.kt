// Stand-in for the input-mask library (not served by Maven Central): a custom slot character of a
// mask, written from this project's callers (who pass none).
package com.redmadrobot.inputmask.model

class Notation(val character: Char, val characterSet: String, val isOptional: Boolean)
