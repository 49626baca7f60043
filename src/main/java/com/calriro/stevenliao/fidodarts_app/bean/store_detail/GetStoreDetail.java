package com.calriro.stevenliao.fidodarts_app.bean.store_detail;

import com.google.gson.annotations.SerializedName;

/**
 * Store/getStoreDetail response: errorCode ("E00000" on success) and the store's data.
 */
public class GetStoreDetail {

	@SerializedName("errorCode")
	private String errorCode;

	@SerializedName("storeData")
	private StoreData storeData;

	public String getErrorCode(){
		return errorCode;
	}

	public StoreData getStoreData(){
		return storeData;
	}
}
