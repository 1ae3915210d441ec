package com.dorratra.logodesigner.logocreator.logo_activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The editor's base activity.
 */
abstract class Logo_Base : AppCompatActivity()
