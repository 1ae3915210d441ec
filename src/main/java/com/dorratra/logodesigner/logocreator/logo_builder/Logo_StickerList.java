/*
 * Gson target for a sticker catalogue, with one list of strings per category key, from birthday to
 * sport.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list starts out empty. When Gson builds this class through its no-argument constructor, a
 * category key missing from the JSON leaves an empty list rather than null, so callers can iterate
 * without a null check in that case.
 */
public final class Logo_StickerList {
    @SerializedName("sticker_Birthday")
    @Expose
    public List<String> sticker_Birthday = new ArrayList<>();
    @SerializedName("sticker_Halloween")
    @Expose
    public List<String> sticker_Halloween = new ArrayList<>();
    @SerializedName("sticker_animal")
    @Expose
    public List<String> sticker_animal = new ArrayList<>();
    @SerializedName("sticker_banner")
    @Expose
    public List<String> sticker_banner = new ArrayList<>();
    @SerializedName("sticker_car")
    @Expose
    public List<String> sticker_car = new ArrayList<>();
    /**
     * The key "sticker_cartton" must match the JSON character for character. Changing it on one
     * side only leaves this list empty, with no error reported.
     */
    @SerializedName("sticker_cartton")
    @Expose
    public List<String> sticker_cartton = new ArrayList<>();
    @SerializedName("sticker_coffee")
    @Expose
    public List<String> sticker_coffee = new ArrayList<>();
    @SerializedName("sticker_college")
    @Expose
    public List<String> sticker_college = new ArrayList<>();
    @SerializedName("sticker_decoration")
    @Expose
    public List<String> sticker_decoration = new ArrayList<>();
    @SerializedName("sticker_emoji")
    @Expose
    public List<String> sticker_emoji = new ArrayList<>();
    @SerializedName("sticker_festival")
    @Expose
    public List<String> sticker_festival = new ArrayList<>();
    @SerializedName("sticker_love")
    @Expose
    public List<String> sticker_love = new ArrayList<>();
    @SerializedName("sticker_music")
    @Expose
    public List<String> sticker_music = new ArrayList<>();
    @SerializedName("sticker_nature")
    @Expose
    public List<String> sticker_nature = new ArrayList<>();
    @SerializedName("sticker_offer")
    @Expose
    public List<String> sticker_offer = new ArrayList<>();
    @SerializedName("sticker_party")
    @Expose
    public List<String> sticker_party = new ArrayList<>();
    @SerializedName("sticker_ribbon")
    @Expose
    public List<String> sticker_ribbon = new ArrayList<>();
    @SerializedName("sticker_sale")
    @Expose
    public List<String> sticker_sale = new ArrayList<>();
    @SerializedName("sticker_shapes")
    @Expose
    public List<String> sticker_shapes = new ArrayList<>();
    @SerializedName("sticker_sport")
    @Expose
    public List<String> sticker_sport = new ArrayList<>();
}
