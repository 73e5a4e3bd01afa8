/*
 * Maps r as an int code and keeps d as a raw JsonElement, so each caller parses its shape itself.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

/**
 * 操作结果
 */
public class Result4 {
	@SerializedName("r")
	private int result;
	@SerializedName("d")
	private JsonElement credentials;

	public int getResult() {
		return result;
	}

	public JsonElement getCredentials() {
		return credentials;
	}
}
