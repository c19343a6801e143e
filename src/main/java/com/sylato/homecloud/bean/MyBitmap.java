/*
 * Pairs a Bitmap with an image path, both null at first. Each setBmppath call also writes the new
 * path to the log.
 */
package com.sylato.homecloud.bean;

import android.graphics.Bitmap;

import logging.Logger;

public class MyBitmap {

	private Bitmap bmp1=null;
	private String bmppath=null;
	public Bitmap getBmp1() {
	
		return bmp1;
	}
	public String getBmppath() {
		return bmppath;
	}
	public void setBmp1(Bitmap bmp1) {
		this.bmp1 = bmp1;
	}
	public void setBmppath(String bmppath) {
		this.bmppath = bmppath;
		Logger.log("添加图片路径 this.bmppath = " + bmppath);
	}
}
