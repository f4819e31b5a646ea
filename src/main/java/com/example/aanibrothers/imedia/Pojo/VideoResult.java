package com.example.aanibrothers.imedia.Pojo;

import java.util.List;

/**
 * One video category of videos_new.json: name, thumb and its videos.
 */
public class VideoResult {

	private String name;
	private String thumb;
	private List<VideoItem> video;

	public String getName(){
		return name;
	}

	public String getThumb(){
		return thumb;
	}

	public List<VideoItem> getVideo(){
		return video;
	}
}
