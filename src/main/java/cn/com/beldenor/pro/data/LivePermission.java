/*
 * Maps the liveapplyresult flag; hasPermission returns false when that key is missing.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 直播授权
 */
public class LivePermission {
	@SerializedName("liveapplyresult")
	private boolean applyResult;

	public boolean hasPermission() {
		return applyResult;
	}
}
