/*
 * Gson data holder for a store lookup response: an error code string and the list of StoreInfoItem
 * entries, each left null when its JSON key is missing.
 */
package com.calriro.stevenliao.fidodarts_app.bean.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Store{

	@SerializedName("errorCode")
	private String errorCode;

	@SerializedName("storeInfo")
	private List<StoreInfoItem> storeInfo;

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}

	public String getErrorCode(){
		return errorCode;
	}

	public void setStoreInfo(List<StoreInfoItem> storeInfo){
		this.storeInfo = storeInfo;
	}

	public List<StoreInfoItem> getStoreInfo(){
		return storeInfo;
	}

	@Override
 	public String toString(){
		// The list prints through each StoreInfoItem's own toString.
		return 
			"Store{" +
			"errorCode = '" + errorCode + '\'' + 
			",storeInfo = '" + storeInfo + '\'' + 
			"}";
		}
}
