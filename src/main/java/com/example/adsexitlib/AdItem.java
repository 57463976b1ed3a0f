/*
 * Holds one ad entry parsed from the ad server's JSON. MoreListLoader and SplashListLoader fill
 * all six fields through the setters, and the dialogs and click listeners read name, desc, img,
 * jifen, type and url back.
 */
package com.example.adsexitlib;

/**
 * 广告条目
 */
public class AdItem {

	private String name;

	private String img;

	private String type;

	private String url;

	private String jifen;

	private String desc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
