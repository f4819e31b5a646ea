/*
 * Holds a lang string, a category string and a list of CaptionsItem, each set and read through its
 * own accessor pair with no checks. toString wraps every value in single quotes, including the
 * list, and a null field prints as null.
 */
package com.example.aanibrothers.imedia.Pojo;

import java.util.List;

public class NameItem {

	private String lang;
	private String category;
	private List<CaptionsItem> captions;

	public void setLang(String lang){
		this.lang = lang;
	}

	public String getLang(){
		return lang;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setCaptions(List<CaptionsItem> captions){
		this.captions = captions;
	}

	public List<CaptionsItem> getCaptions(){
		return captions;
	}

	@Override
 	public String toString(){
		return 
			"NameItem{" + 
			"lang = '" + lang + '\'' + 
			",category = '" + category + '\'' + 
			",captions = '" + captions + '\'' + 
			"}";
		}
}
