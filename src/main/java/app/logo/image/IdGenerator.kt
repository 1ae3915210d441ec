/*
 * Hands out view ids from one atomic counter, so calls from any thread never get the same id; the
 * first id returned is 0x00F00001.
 */
package app.logo.image

import java.util.concurrent.atomic.AtomicInteger

/**
 * Ids for the text and sticker views the editor puts on its canvas, each one new. They stay clear
 * of the layouts' ids (0x7f......) and of View.generateViewId's, which count up from 1.
 */
object IdGenerator {
    private val lastId = AtomicInteger(0x00F00000)

    @JvmStatic
    fun nextId(): Int = lastId.incrementAndGet()
}
