package com.sylato.homecloud.bean;

/**
 * One received frame with its data, its length and its size.
 */
public class FrameBuffer {
	public String did;
	public byte[] videobuf;
	public int len;
	public int dataType;
	public int width;
	public int heigth;

	/**
	 * The len argument fills len and the dataType argument fills dataType.
	 */
	public FrameBuffer(String nDID, byte[] videobuf, int dataType, int len,
			int iWidth, int iHeight) {
		this.did = nDID;
		this.videobuf = videobuf;
		this.len = len;
		this.dataType = dataType;
		this.width = iWidth;
		this.heigth = iHeight;
	}
}
