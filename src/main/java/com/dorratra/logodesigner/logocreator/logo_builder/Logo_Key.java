/*
 * Gson model wrapping a single string read from the JSON key "key"; toString renders it as
 * "ClassPojo [key = …]".
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

public final class Logo_Key {


	public Logo_Key() {
	}


	@SerializedName("key")
	public String key;


	public final String getKey() {
		return this.key;
	}


	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("ClassPojo [key = ");
		stringBuilder.append(this.key);
		stringBuilder.append("]");
		return stringBuilder.toString();
	}


}
