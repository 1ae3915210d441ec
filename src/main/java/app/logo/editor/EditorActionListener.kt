/*
 * Callbacks the editor implements; setExtraValues may receive null, so implementations must handle
 * a missing map.
 */
package app.logo.editor

/**
 * The editor as its canvas helpers see it: selection changes, edits and the values a loaded
 * design hands back.
 */
interface EditorActionListener {
    fun onClear()

    fun onDeselect()

    fun onRelease()

    fun onEditorUpdated()

    fun onSliderValue(value: Float)

    fun setExtraValues(values: HashMap<Int, Any>?)
}
