package com.calriro.stevenliao.fidodarts_app.bean.store;

import java.util.ArrayList;
import java.util.List;

/**
 * One region of the region tree: its id, shown name, sort sequence and sub-regions (empty for a
 * leaf).
 */
public class AreaInfo {

	private int id;

	private String name;

	private int sequence;

	private List<AreaInfo> datas = new ArrayList<AreaInfo>();

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setSequence(int sequence){
		this.sequence = sequence;
	}

	public int getSequence(){
		return sequence;
	}

	public void setDatas(List<AreaInfo> datas){
		this.datas = datas;
	}

	public List<AreaInfo> getDatas(){
		return datas;
	}
}
