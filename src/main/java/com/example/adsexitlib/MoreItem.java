/*
 * Plain row data that MoreAdapter.addItem fills in.
 */
package com.example.adsexitlib;

public class MoreItem {
	
	public String name;
	public String desc;
	public String imageUrl;
	public String points;
	
}
