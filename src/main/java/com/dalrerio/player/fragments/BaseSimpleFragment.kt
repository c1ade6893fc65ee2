package com.dalrerio.player.fragments

import com.dalrerio.commons.activities.BaseSimpleActivity
import app.base.BaseFragment

/**
 * Turns menu visibility changes into onVisible and onHide calls.
 */
abstract class BaseSimpleFragment : BaseFragment() {
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Checks menuVisible and the fragment's actual visibility. A fragment that is not shown
        // gets onHide even when menuVisible is true.
        if (menuVisible && isVisible) {
            onVisible()
        } else {
            onHide()
        }
    }

    /**
     * Null when detached or when the host is not a BaseSimpleActivity.
     */
    protected open fun getBaseActivity(): BaseSimpleActivity? =
        if (activity == null || activity !is BaseSimpleActivity) {
            null
        } else {
            activity as BaseSimpleActivity
        }

    protected open fun onVisible() {
        onShow()
    }

    protected open fun onShow() {
    }

    protected open fun onHide() {
    }
}
