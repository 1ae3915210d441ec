/*
 * Callback contract for a finished background download; CategoryFragment passes its four values on
 * unchanged.
 */
package app.logo.callbacks;

/**
 * Receives a background picture downloaded for the editor: the same values the editor's
 * onEditorItemSelected takes (104 as the item id asks for the crop to the logo's ratio).
 */
public interface ImageResultHandler {
    void onImageResult(int value, int itemId, String name, String path);
}
