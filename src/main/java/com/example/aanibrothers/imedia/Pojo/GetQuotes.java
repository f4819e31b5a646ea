package com.example.aanibrothers.imedia.Pojo;

import java.util.List;

/**
 * One type of quotes_index.json ("Caption" or "English Quotes") with its language/category groups.
 */
public class GetQuotes {

	private String type;
	private List<NameItem> name;

	public String getType(){
		return type;
	}

	public List<NameItem> getName(){
		return name;
	}
}
