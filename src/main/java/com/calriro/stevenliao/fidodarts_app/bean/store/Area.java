package com.calriro.stevenliao.fidodarts_app.bean.store;

import java.util.List;

/**
 * Region tree of Store/getNationRegionList, parsed by hand in ShopsInfoFragment: the top-level
 * regions (nations) and the response's errorCode.
 */
public class Area {

	private String errorCode;

	private List<AreaInfo> data;

	public void setErrorCode(String errorCode){
		this.errorCode = errorCode;
	}

	public String getErrorCode(){
		return errorCode;
	}

	public void setData(List<AreaInfo> data){
		this.data = data;
	}

	public List<AreaInfo> getData(){
		return data;
	}
}
