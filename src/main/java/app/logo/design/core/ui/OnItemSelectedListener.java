/*
 * Untyped selection callback; every argument is an Object, so receivers must cast.
 */
package app.logo.design.core.ui;

/**
 * A pick in the font grid: the whole list, the position picked, the value there and the activity
 * the grid lives in.
 */
public interface OnItemSelectedListener {
    void onItemSelected(Object list, Object position, Object value, Object activity);
}
