package com.example.aanibrothers.imedia.Pojo;

import java.util.List;

/**
 * One hashtag category of tags_index.json with its sub-categories.
 */
public class TagsResult {

	private String category;
	private List<SubcategoryItem> subcategory;

	public String getCategory(){
		return category;
	}

	public List<SubcategoryItem> getSubcategory(){
		return subcategory;
	}
}
