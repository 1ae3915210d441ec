/*
 * Holds every saved value of one image sticker plus its decoded bitmap. The full constructor and
 * copy() move all twenty-five values in one fixed order. The getters and setters read and write
 * single fields with no checks, so any value, null included, is stored as given. The no-argument
 * constructor keeps the field defaults: numbers 0, opacity 255, type "STICKER", most strings
 * empty, and colorType, bitmap and imageName null.
 */
package com.dorratra.logodesigner.logocreator.logo_model;

import android.graphics.Bitmap;

/**
 * Saved state of one image sticker on the canvas. The constructor takes the values in the column
 * order of the sticker table, then the decoded bitmap (not saved) and the image file name.
 */
public final class StickerInfo {
    private int templateId;
    private float posX;
    private float posY;
    private int width;
    private int height;
    private float rotation;
    private float yRotation;
    private String stickerName = "";
    private String type = "STICKER";
    private int order;
    private int color;
    /**
     * Only the no-argument constructor keeps this 255; the full constructor and copy() overwrite
     * it with the passed value, so a caller passing 0 gets 0.
     */
    private int opacity = 255;
    private int xRotateProg;
    private int yRotateProg;
    private int zRotateProg;
    private int scaleProg;
    private String stickerPath = "";
    /**
     * Unlike the other strings it has no initializer, so it is null after the no-argument
     * constructor until setColorType is called; code reading it must allow for that.
     */
    private String colorType;
    private int hue;
    private int fieldOne;
    private String fieldTwo = "";
    private String fieldThree = "";
    private String fieldFour = "";
    private Bitmap bitmap;
    /**
     * Also null by default; the full constructor takes it last, after the bitmap.
     */
    private String imageName;

    public StickerInfo() {
    }

    /**
     * Parameters follow the field order, and many neighbours share a type: seven ints run from
     * order to scaleProg, and three Strings come just before the bitmap. Swapping two arguments
     * still compiles and quietly stores the values in the wrong fields.
     */
    public StickerInfo(int templateId, float posX, float posY, int width, int height, float rotation,
                       float yRotation, String stickerName, String type, int order, int color, int opacity,
                       int xRotateProg, int yRotateProg, int zRotateProg, int scaleProg, String stickerPath,
                       String colorType, int hue, int fieldOne, String fieldTwo, String fieldThree,
                       String fieldFour, Bitmap bitmap, String imageName) {
        this.templateId = templateId;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.yRotation = yRotation;
        this.stickerName = stickerName;
        this.type = type;
        this.order = order;
        this.color = color;
        this.opacity = opacity;
        this.xRotateProg = xRotateProg;
        this.yRotateProg = yRotateProg;
        this.zRotateProg = zRotateProg;
        this.scaleProg = scaleProg;
        this.stickerPath = stickerPath;
        this.colorType = colorType;
        this.hue = hue;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.bitmap = bitmap;
        this.imageName = imageName;
    }

    /** A copy with the same values (the bitmap is shared, it is never changed in place). */
    public StickerInfo copy() {
        // Passes all twenty-five fields in constructor order, so a field added to the class has to
        // be added here and to the constructor, or copies silently lose it. Changing a copy's
        // fields leaves this one unchanged, but both point at the same Bitmap object, so recycling
        // it affects both.
        return new StickerInfo(templateId, posX, posY, width, height, rotation, yRotation, stickerName, type,
                order, color, opacity, xRotateProg, yRotateProg, zRotateProg, scaleProg, stickerPath, colorType,
                hue, fieldOne, fieldTwo, fieldThree, fieldFour, bitmap, imageName);
    }

    public int getTemplateId() { return templateId; }
    public void setTemplateId(int templateId) { this.templateId = templateId; }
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
    public float getYRotation() { return yRotation; }
    public void setYRotation(float yRotation) { this.yRotation = yRotation; }
    public String getStickerName() { return stickerName; }
    public void setStickerName(String stickerName) { this.stickerName = stickerName; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getOpacity() { return opacity; }
    public void setOpacity(int opacity) { this.opacity = opacity; }
    public int getXRotateProg() { return xRotateProg; }
    public void setXRotateProg(int xRotateProg) { this.xRotateProg = xRotateProg; }
    public int getYRotateProg() { return yRotateProg; }
    public void setYRotateProg(int yRotateProg) { this.yRotateProg = yRotateProg; }
    public int getZRotateProg() { return zRotateProg; }
    public void setZRotateProg(int zRotateProg) { this.zRotateProg = zRotateProg; }
    public int getScaleProg() { return scaleProg; }
    public void setScaleProg(int scaleProg) { this.scaleProg = scaleProg; }
    public String getStickerPath() { return stickerPath; }
    public void setStickerPath(String stickerPath) { this.stickerPath = stickerPath; }
    public String getColorType() { return colorType; }
    public void setColorType(String colorType) { this.colorType = colorType; }
    public int getHue() { return hue; }
    public void setHue(int hue) { this.hue = hue; }
    public int getFieldOne() { return fieldOne; }
    public void setFieldOne(int fieldOne) { this.fieldOne = fieldOne; }
    public String getFieldTwo() { return fieldTwo; }
    public void setFieldTwo(String fieldTwo) { this.fieldTwo = fieldTwo; }
    public String getFieldThree() { return fieldThree; }
    public void setFieldThree(String fieldThree) { this.fieldThree = fieldThree; }
    public String getFieldFour() { return fieldFour; }
    public void setFieldFour(String fieldFour) { this.fieldFour = fieldFour; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public String getImageName() { return imageName; }
    public void setImageName(String imageName) { this.imageName = imageName; }
}
