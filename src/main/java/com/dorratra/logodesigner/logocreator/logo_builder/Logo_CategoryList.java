/*
 * Gson model for a response carrying a list of Logo_Info entries plus error and message strings,
 * with toString for logging.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Logo_CategoryList {


	public Logo_CategoryList() {
	}


	@SerializedName("data")
	public ArrayList<Logo_Info> data;


	@SerializedName("error")
	public String error;


	@SerializedName("message")
	public String message;


	/**
	 * Produces text like "ClassPojo [message = ok, error = null, data = [...]]"; a null field
	 * prints as the word null.
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("ClassPojo [message = ");
		stringBuilder.append(this.message);
		stringBuilder.append(", error = ");
		stringBuilder.append(this.error);
		stringBuilder.append(", data = ");
		stringBuilder.append(this.data);
		stringBuilder.append("]");
		return stringBuilder.toString();
	}


}
