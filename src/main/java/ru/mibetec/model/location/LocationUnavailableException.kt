package ru.mibetec.model.location

/** Exception thrown when location is not available */
class LocationUnavailableException(cause: Throwable? = null) : Exception(cause)
