/*
 * Gson model for one background category: its id, its name and its list of Logo_ImgBG entries,
 * each filled from the JSON key named in its annotation.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Logo_BGImage {


	public Logo_BGImage() {
	}


	@SerializedName("category_id")
	public int category_id;


	@SerializedName("category_list")
	public ArrayList<Logo_ImgBG> category_list;

	@SerializedName("category_name")
	public String category_name;


	public final ArrayList<Logo_ImgBG> getCategoryList() {
		return category_list;
	}


	public final String getCategoryName() {
		return category_name;
	}


}
