package com.example.aanibrothers.imedia.Pojo;

/**
 * One block of hashtags, e.g. "#beach #sea".
 */
public class TagsItem {

	private String tag;

	public String getTag(){
		return tag;
	}
}
