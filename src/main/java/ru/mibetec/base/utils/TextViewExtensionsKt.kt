/*
 * Extension helpers for TextView cover compound drawables with null defaults, clickable links,
 * text appearance across API levels, and setting text while hiding the view when there is none.
 * The hide helpers tie visibility to whether the given content is empty.
 */
@file:JvmName("TextViewExtensionsKt")

package ru.mibetec.base.utils

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/** Устанавливает у TextView'я Drawable-ы в drawableStart drawableTop ... дефолтным значением null */
fun TextView.setCompoundDrawablesRelativeWithDefaults(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null
) {
    // Each drawable is sized by its own intrinsic bounds. The relative variant places start and
    // end by layout direction, so they swap in right-to-left layouts.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        start,
        top,
        end,
        bottom
    )
}

/** Разрешает выделение и открытие ссылок в TextView */
fun TextView.enableLinkMovement() {
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.setTextAppearanceCompat(id: Int) {
    // The single-argument overload exists only from API 23. Older versions need the overload that
    // takes a Context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(id)
    } else {
        @Suppress("DEPRECATION")
        setTextAppearance(context, id)
    }
}

fun TextView.setTextResOrHide(@StringRes resId: Int) {
    // A resource id of 0 means no text, so the text is cleared and the view is removed from
    // layout.
    if (resId == 0) {
        text = ""
        visibility = View.GONE
    } else {
        // The string is parsed as HTML and link movement is enabled, so anchor tags in the
        // resource become clickable.
        text = HtmlCompat.fromHtml(resources.getString(resId), HtmlCompat.FROM_HTML_MODE_LEGACY)
        visibility = View.VISIBLE
        enableLinkMovement()
    }
}

fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    // Passes false for null, empty or whitespace-only text, although such text is still assigned.
    this.setVisible(text.isNullOrBlank().not())
}

fun TextView.setHtmlTextOrHide(text: String?) {
    // Newlines become br tags before parsing, because HTML parsing would otherwise collapse them.
    // Null input sets the text to null.
    this.text = text?.replace("\n", "<br/>")?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    this.setVisible(text.isNullOrBlank().not())
}
