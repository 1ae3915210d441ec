/*
 * Plain holder for one row of the design table: the save fills its public fields and the editor
 * reads them directly, with no getters or checks. String fields start empty and rotationText
 * starts at "0", so a row whose values are never set still holds no null text; the int fields
 * start at 0.
 */
package com.dorratra.logodesigner.logocreator.logo_database;

/**
 * One saved design: a row of the design table. Its id is the template id of the design's text and
 * sticker rows. The save writes a row once the logo is saved; the editor reads it back by position
 * among the rows of one type to reopen the design.
 */
public final class FilterItem {
    public int id;
    /** The saved thumbnail file. */
    public String imagePath = "";
    /** The design's name. */
    public String bottomText = "";
    /** The logo's ratio ("1:1", ...), "" for a free picture. */
    public String ratio = "";
    /** The background picture's path or url. */
    public String imageUrl = "";
    /** The texture seek value, as text. */
    public String rotationText = "0";
    public String fontSize = "";
    public String alignment = "";
    public int optionIndex;
    public int alpha;
    public int tabIndex;
    /** The logo's text, as the save keeps it. */
    public String text = "";
    /** "USER" for a design the user saved. */
    public String type = "";
}
