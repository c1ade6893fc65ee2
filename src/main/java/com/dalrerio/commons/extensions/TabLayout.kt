/*
 * Registers one listener that sends unselect events to the first action and both select and
 * reselect events to the second, so tapping the current tab runs the selected action again.
 */
package com.dalrerio.commons.extensions

import com.google.android.material.tabs.TabLayout

fun TabLayout.onTabSelectionChanged(tabUnselectedAction: (TabLayout.Tab) -> Unit, tabSelectedAction: (TabLayout.Tab) -> Unit) =
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = tabSelectedAction(tab)

        override fun onTabUnselected(tab: TabLayout.Tab) = tabUnselectedAction(tab)

        override fun onTabReselected(tab: TabLayout.Tab) = tabSelectedAction(tab)
    })
