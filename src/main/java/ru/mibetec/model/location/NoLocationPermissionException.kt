package ru.mibetec.model.location

/** Exception thrown when the location permission is not granted */
class NoLocationPermissionException : Exception()
