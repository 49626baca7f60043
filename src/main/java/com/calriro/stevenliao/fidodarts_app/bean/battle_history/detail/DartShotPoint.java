package com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail;

import java.io.Serializable;

/**
 * One dart of a round: location is JSON text {"x":..,"y":..} (board offsets, 170 at the edge),
 * region is the hit area such as "T20", depth as sent.
 */
public class DartShotPoint implements Serializable {
	private String location;
	private String region;
	private String depth;

	public void setLocation(String location){
		this.location = location;
	}

	public String getLocation(){
		return location;
	}

	public void setRegion(String region){
		this.region = region;
	}

	public String getRegion(){
		return region;
	}

	public void setDepth(String depth){
		this.depth = depth;
	}

	public String getDepth(){
		return depth;
	}

	@Override
 	public String toString(){
		return
			"DartShotPoint{" +
			"location = '" + location + '\'' +
			",region = '" + region + '\'' +
			",depth = '" + depth + '\'' +
			"}";
		}
}
