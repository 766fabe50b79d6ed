/*
 * Converts dp to pixels by multiplying by the screen density. The Float variants keep the
 * fraction, and the Int variants round to the nearest pixel. Each receiver reaches Resources by
 * its own path, and the dpToPxInt overloads give View, Fragment, dialog and view holder one shared
 * name.
 */
@file:JvmName("DimensionsKt")

package ru.mibetec.base.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * Конвертация DP в точки экрана (DisplayMetrics).
 */
fun Resources.dpToPx(dp: Float) = dp * displayMetrics.density

fun View.viewDpToPx(dp: Float) = resources.dpToPx(dp)

fun Fragment.fragmentDpToPx(dp: Float) = resources.dpToPx(dp)

fun Context.contextDpToPx(dp: Int) = resources.resourcesDpToPxInt(dp)

/**
 * roundToInt rounds halves up: density 1.5 and 3 dp give 4.5, which becomes 5.
 */
fun Resources.resourcesDpToPxInt(dp: Int) = (displayMetrics.density * dp).roundToInt()

fun View.viewDpToPxInt(dp: Int) = resources.resourcesDpToPxInt(dp)

/**
 * Goes through the dialog's context, so the rounding is the same as for other Int variants.
 */
fun AppCompatDialog.hostDpToPxInt(dp: Int) = context.contextDpToPx(dp)

fun Fragment.fragmentDpToPxInt(dp: Int) = resources.resourcesDpToPxInt(dp)

/**
 * Uses the resources of the holder's itemView.
 */
fun RecyclerView.ViewHolder.viewHolderDpToPxInt(dp: Int) = itemView.viewDpToPxInt(dp)

/**
 * One name for every receiver that can reach resources; each delegates to its variant above.
 */
fun View.dpToPxInt(dp: Int) = viewDpToPxInt(dp)

fun Fragment.dpToPxInt(dp: Int) = fragmentDpToPxInt(dp)

fun AppCompatDialog.dpToPxInt(dp: Int) = hostDpToPxInt(dp)

fun RecyclerView.ViewHolder.dpToPxInt(dp: Int) = viewHolderDpToPxInt(dp)

fun Fragment.dpToPxFloat(dp: Float) = fragmentDpToPx(dp)
