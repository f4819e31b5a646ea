package com.example.aanibrothers.imedia.Pojo;

import java.util.List;

/**
 * One category of the wallpapers index: name, thumb and its images under the key "wallpaper".
 */
public class WallpaperResult {

	private String name;
	private String thumb;
	private List<WallpaperItem> wallpaper;

	public String getName(){
		return name;
	}

	public String getThumb(){
		return thumb;
	}

	public List<WallpaperItem> getWallpaper(){
		return wallpaper;
	}
}
