/*
 * Declares an empty Session type with no state or behavior.
 */
package com.zenberel.delivery.model.session.model;

public class Session {
}
