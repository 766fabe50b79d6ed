/*
 * Adds a Fragment helper that lazily finds a child map fragment by its id.
 */
@file:JvmName("BaseMapWrapperFragmentKt")

package ru.mibetec.map.base

import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * Evaluated on first read without locking; if nothing is found or the fragment has another type,
 * the cast throws.
 */
fun Fragment.lazyMapWrapper(id: Int) = lazy(LazyThreadSafetyMode.NONE) {
    childFragmentManager.findFragmentById(id) as BaseMapWrapperFragment
}
