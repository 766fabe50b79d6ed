/*
 * Generic abstract base class with two type parameters and no members.
 */
package com.zenberel.delivery.model.di.errors

abstract class UseCase<Q, P>
