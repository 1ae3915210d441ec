/*
 * Callback that receives the dragged view through one of four methods, one per alignment case, so
 * the implementer can show only the matching guide lines.
 */
package app.logo.guide

import android.view.View

/**
 * Told where a dragged canvas item sits against the canvas centre, so the guide lines can show it.
 */
interface GuideLineListener {
    fun onMidX(v: View)

    fun onMidY(v: View)

    fun onMidXY(v: View)

    fun onXY(v: View)
}
