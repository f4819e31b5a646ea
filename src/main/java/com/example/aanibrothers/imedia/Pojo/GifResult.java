package com.example.aanibrothers.imedia.Pojo;

/**
 * One entry of gif_status.json.
 */
public class GifResult {

	private String url;

	public String getUrl(){
		return url;
	}
}
