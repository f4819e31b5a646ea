/*
 * With no setters and no constructor arguments, these fields can only be filled by reflection,
 * such as a JSON parser matching the field names.
 */
package com.example.aanibrothers.imedia.Pojo;

/**
 * One video of a VideoResult category.
 */
public class VideoItem {

	private String name;
	private String url;
	private String thumb;
	private String language;
	private String resolution;

	public String getName(){
		return name;
	}

	public String getUrl(){
		return url;
	}

	public String getThumb(){
		return thumb;
	}

	public String getLanguage(){
		return language;
	}

	public String getResolution(){
		return resolution;
	}
}
