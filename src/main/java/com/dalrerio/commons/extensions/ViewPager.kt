/*
 * Adds a listener that reports only page selections to the action, ignoring scroll and
 * scroll-state changes.
 */
package com.dalrerio.commons.extensions

import androidx.viewpager.widget.ViewPager

fun ViewPager.onPageChangeListener(pageChangedAction: (Int) -> Unit) =
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = pageChangedAction(position)
    })
