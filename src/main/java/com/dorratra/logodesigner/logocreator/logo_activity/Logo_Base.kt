/*
 * Lets subclasses check the heap: maxMemory minus used memory (totalMemory less freeMemory) must
 * exceed 8 MiB, so 256 MiB max with 250 MiB used fails.
 */
package com.dorratra.logodesigner.logocreator.logo_activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The editor's base activity.
 */
abstract class Logo_Base : AppCompatActivity() {

    /** Whether the heap can still take a full-size copy of the canvas (8 MB to spare). */
    fun isMemoryAvailable(): Boolean {
        val runtime = Runtime.getRuntime()
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory()) > 8L * 1024 * 1024
    }
}
