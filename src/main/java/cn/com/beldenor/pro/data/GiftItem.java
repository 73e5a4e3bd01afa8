/*
 * Gift record mapped by Gson, with price as a float and exchangevotes as an int count. It has no
 * setters, and fields default to 0 or null when keys are missing.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 *  礼物
 */
public class GiftItem {
	@SerializedName("id")
	private long id;
	@SerializedName("img")
	private String img;
	@SerializedName("price")
	private float price;
	@SerializedName("name")
	private String name;
	@SerializedName("exchangevotes")
	private int exchangeVotes;

	public long getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public float getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public int getExchangeVotes() {
		return exchangeVotes;
	}
}
