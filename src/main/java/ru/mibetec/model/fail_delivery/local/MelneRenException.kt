package ru.mibetec.model.fail_delivery.local

/**
 * Carries a MelneRenError through code that reports failure by throwing.
 */
class MelneRenException(val error: MelneRenError) : RuntimeException()
