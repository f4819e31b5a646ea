package com.example.aanibrothers.imedia.Pojo;

/**
 * One caption or quote text of a NameItem.
 */
public class CaptionsItem {

	private String status;

	public String getStatus(){
		return status;
	}
}
