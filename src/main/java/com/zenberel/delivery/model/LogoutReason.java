package com.zenberel.delivery.model;

/**
 * Why the courier was logged out: NONE until a logout happens, USER when the courier chose to,
 * ERROR_ANOTHER_DEVICE when the session was taken over by another device.
 */
public enum LogoutReason {
    NONE,
    USER,
    ERROR_ANOTHER_DEVICE
}
