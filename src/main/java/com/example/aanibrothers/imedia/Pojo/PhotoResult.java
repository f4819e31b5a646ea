package com.example.aanibrothers.imedia.Pojo;

import java.util.List;

/**
 * One category of the photos index: name, thumb and its images under the key "wallpaper".
 */
public class PhotoResult {

	private String name;
	private String thumb;
	private List<PhotosItem> wallpaper;

	public String getName(){
		return name;
	}

	public String getThumb(){
		return thumb;
	}

	public List<PhotosItem> getWallpaper(){
		return wallpaper;
	}
}
