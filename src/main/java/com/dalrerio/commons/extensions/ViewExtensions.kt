package com.dalrerio.commons.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beGone() {
    visibility = View.GONE
}

fun View.beInvisible() {
    visibility = View.INVISIBLE
}

fun View.beVisibleIf(beVisible: Boolean) = if (beVisible) beVisible() else beGone()

fun View.beGoneIf(beGone: Boolean) = beVisibleIf(!beGone)

fun View.show() = beVisible()

fun View.hide() = beGone()

fun View.makeInvisible() = beInvisible()

fun View.setVisibleIf(visible: Boolean) = beVisibleIf(visible)

fun View.setGoneIf(gone: Boolean) = beGoneIf(gone)

fun View.setInvisibleIf(invisible: Boolean) = if (invisible) beInvisible() else beVisible()

fun View.isVisible() = visibility == View.VISIBLE

fun View.isGone() = visibility == View.GONE

/** Runs the callback once, after the next layout pass. */
fun View.onLayout(callback: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    })
}

/** Keeps the view's own padding and adds the system bars' insets on the given sides. */
private fun View.padForSystemBars(sides: Boolean, bottom: Boolean) {
    val left = paddingLeft
    val right = paddingRight
    val bottomPadding = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(left + if (sides) bars.left else 0, view.paddingTop, right + if (sides) bars.right else 0, bottomPadding + if (bottom) bars.bottom else 0)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/** Lifts the view above the navigation bar. */
fun Activity.applyBottomInsets(view: View) = view.padForSystemBars(sides = false, bottom = true)

object ViewExtensions {
    /** Keeps a list row clear of side system bars (landscape navigation bar, cut-outs). */
    @JvmStatic
    fun applyInsets(@Suppress("UNUSED_PARAMETER") context: Context, view: View) = view.padForSystemBars(sides = true, bottom = false)
}
