/*
 * Mutable record of one text item, built either empty with the field defaults or with all 25
 * values at once. The full constructor takes its values in the same order in which
 * DbHelper.getTextItems reads the TEXT_INFO columns. Reordering its parameters would therefore
 * silently swap values of the same type between columns. copyFrom overwrites every field of this
 * item from another one. The getters and setters do no checking.
 */
package com.dorratra.logodesigner.logocreator.logo_customlistener;

import android.graphics.Color;

/**
 * Saved state of one text item on the canvas. The constructor takes the values in the column
 * order of the text table.
 */
public final class TextItemData {
    /**
     * The id of the design row this text belongs to, stored in the TEMPLATE_ID column. It is 0
     * until set.
     */
    private int templateId;
    /**
     * Strings default to empty and never start as null. Values loaded from the database can still
     * be null when the column holds NULL.
     */
    private String text = "";
    private String fontName = "";
    /**
     * Color values are packed ARGB ints, and Color.BLACK is the starting value.
     */
    private int textColor = Color.BLACK;
    /**
     * Starts at 100, while bgAlpha starts at 0.
     */
    private int textAlpha = 100;
    private int shadowColor = Color.BLACK;
    private int shadowProg;
    /**
     * A string that starts as "0"; it is stored in the BG_DRAWABLE TEXT column.
     */
    private String bgDrawable = "0";
    private int bgColor = Color.BLACK;
    private int bgAlpha;
    /**
     * posX, posY and rotation are floats and go into REAL columns. width and height are ints and
     * go into INTEGER columns.
     */
    private float posX;
    private float posY;
    private int width;
    private int height;
    private float rotation;
    /**
     * Starts as "TEXT" and is saved in the TYPE column.
     */
    private String type = "TEXT";
    /**
     * Saved in ITEM_ORDER; getTextItems sorts by it ascending.
     */
    private int order;
    /**
     * These four values are stored in the X_ROTATE_PROG, Y_ROTATE_PROG, Z_ROTATE_PROG and
     * CURVE_PROG columns, and all default to 0.
     */
    private int xRotateProg;
    private int yRotateProg;
    private int zRotateProg;
    private int curveProg;
    /**
     * fieldOne is an int and the other three are strings. They map to the FIELD_ONE to FIELD_FOUR
     * columns.
     */
    private int fieldOne;
    private String fieldTwo = "";
    private String fieldThree = "";
    private String fieldFour = "";

    /**
     * Gives an item with every field at its declared default.
     */
    public TextItemData() {
    }

    /**
     * Each parameter is stored as given, with no checks, so null strings are kept as null.
     */
    public TextItemData(int templateId, String text, String fontName, int textColor, int textAlpha,
                        int shadowColor, int shadowProg, String bgDrawable, int bgColor, int bgAlpha,
                        float posX, float posY, int width, int height, float rotation, String type,
                        int order, int xRotateProg, int yRotateProg, int zRotateProg, int curveProg,
                        int fieldOne, String fieldTwo, String fieldThree, String fieldFour) {
        this.templateId = templateId;
        this.text = text;
        this.fontName = fontName;
        this.textColor = textColor;
        this.textAlpha = textAlpha;
        this.shadowColor = shadowColor;
        this.shadowProg = shadowProg;
        this.bgDrawable = bgDrawable;
        this.bgColor = bgColor;
        this.bgAlpha = bgAlpha;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.type = type;
        this.order = order;
        this.xRotateProg = xRotateProg;
        this.yRotateProg = yRotateProg;
        this.zRotateProg = zRotateProg;
        this.curveProg = curveProg;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
    }

    /** Copies every value of another item into this one. */
    public void copyFrom(TextItemData other) {
        // Copies field by field. Strings are shared between the two items, which is harmless
        // because Java strings cannot be changed. templateId is copied too, so the copy points at
        // the same design unless it is reset.
        templateId = other.templateId; text = other.text; fontName = other.fontName; textColor = other.textColor;
        textAlpha = other.textAlpha; shadowColor = other.shadowColor; shadowProg = other.shadowProg;
        bgDrawable = other.bgDrawable; bgColor = other.bgColor; bgAlpha = other.bgAlpha; posX = other.posX; posY = other.posY;
        width = other.width; height = other.height; rotation = other.rotation; type = other.type; order = other.order;
        xRotateProg = other.xRotateProg; yRotateProg = other.yRotateProg; zRotateProg = other.zRotateProg;
        curveProg = other.curveProg; fieldOne = other.fieldOne; fieldTwo = other.fieldTwo; fieldThree = other.fieldThree;
        fieldFour = other.fieldFour;
    }

    /**
     * Plain accessors with no checks; a setter can store null in the string fields.
     */
    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public int getTextAlpha() { return textAlpha; }
    public void setTextAlpha(int textAlpha) { this.textAlpha = textAlpha; }
    public int getShadowColor() { return shadowColor; }
    public void setShadowColor(int shadowColor) { this.shadowColor = shadowColor; }
    public int getShadowProg() { return shadowProg; }
    public void setShadowProg(int shadowProg) { this.shadowProg = shadowProg; }
    public String getBgDrawable() { return bgDrawable; }
    public void setBgDrawable(String bgDrawable) { this.bgDrawable = bgDrawable; }
    public int getBgColor() { return bgColor; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    public int getBgAlpha() { return bgAlpha; }
    public void setBgAlpha(int bgAlpha) { this.bgAlpha = bgAlpha; }
    public float getPosX() { return posX; }
    public void setPosX(float posX) { this.posX = posX; }
    public float getPosY() { return posY; }
    public void setPosY(float posY) { this.posY = posY; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    /**
     * The X, Y and Z in these accessor names are upper-case, as in the column names.
     */
    public int getXRotateProg() { return xRotateProg; }
    public void setXRotateProg(int xRotateProg) { this.xRotateProg = xRotateProg; }
    public int getYRotateProg() { return yRotateProg; }
    public void setYRotateProg(int yRotateProg) { this.yRotateProg = yRotateProg; }
    public int getZRotateProg() { return zRotateProg; }
    public void setZRotateProg(int zRotateProg) { this.zRotateProg = zRotateProg; }
    public int getCurveProg() { return curveProg; }
    public void setCurveProg(int curveProg) { this.curveProg = curveProg; }
    /**
     * The FIELD_ONE to FIELD_FOUR accessors, kept in the same order as the constructor parameters.
     */
    public int getFieldOne() { return fieldOne; }
    public void setFieldOne(int fieldOne) { this.fieldOne = fieldOne; }
    public String getFieldTwo() { return fieldTwo; }
    public void setFieldTwo(String fieldTwo) { this.fieldTwo = fieldTwo; }
    public String getFieldThree() { return fieldThree; }
    public void setFieldThree(String fieldThree) { this.fieldThree = fieldThree; }
    public String getFieldFour() { return fieldFour; }
    public void setFieldFour(String fieldFour) { this.fieldFour = fieldFour; }
}
