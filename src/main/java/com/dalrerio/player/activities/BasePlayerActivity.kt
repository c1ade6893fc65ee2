package com.dalrerio.player.activities

import com.dalrerio.commons.activities.BaseSimpleActivity

/** The player screens (they bind the player service themselves). */
abstract class BasePlayerActivity : BaseSimpleActivity()
