package com.calriro.stevenliao.fidodarts_app.bean.store_detail;

import com.google.gson.annotations.SerializedName;

/**
 * One store of Store/getStoreDetail. Longitude and latitude are numeric text.
 */
public class StoreData {

	@SerializedName("name")
	private String name;

	@SerializedName("openHour")
	private String openHour;

	@SerializedName("phone")
	private String phone;

	@SerializedName("address")
	private String address;

	@SerializedName("description")
	private String description;

	@SerializedName("photoURL")
	private String photoURL;

	@SerializedName("longitude")
	private String longitude;

	@SerializedName("latitude")
	private String latitude;

	public String getName(){
		return name;
	}

	public String getOpenHour(){
		return openHour;
	}

	public String getPhone(){
		return phone;
	}

	public String getAddress(){
		return address;
	}

	public String getDescription(){
		return description;
	}

	public String getPhotoURL(){
		return photoURL;
	}

	public String getLongitude(){
		return longitude;
	}

	public String getLatitude(){
		return latitude;
	}
}
