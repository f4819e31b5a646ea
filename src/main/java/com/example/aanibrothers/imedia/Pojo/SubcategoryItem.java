package com.example.aanibrothers.imedia.Pojo;

import java.util.List;

/**
 * One sub-category of a TagsResult with its tag blocks.
 */
public class SubcategoryItem {

	private String subcat;
	private List<TagsItem> tags;

	public String getSubcat(){
		return subcat;
	}

	public List<TagsItem> getTags(){
		return tags;
	}
}
