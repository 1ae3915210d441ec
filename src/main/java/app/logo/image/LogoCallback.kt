/*
 * Generic callback with one type parameter per argument of its single method, so each list can fix
 * the types it reports.
 */
package app.logo.image

/**
 * What a background list reports when a picture or a "see more" is tapped: the names (unused so
 * far), the list shown, the picture's path ("" for a whole list), the activity and a title.
 */
interface LogoCallback<A, B, C, D, E> {
    fun onResult(names: A?, list: B, path: C, activity: D, title: E)
}
