/*
 * Receives a frame forwarded by CodecWrapper.callbackYUV, with its buffer, byte length, width and
 * height.
 */
package com.ixvovik.android_video_demos.codec;

public interface YUVCallback {

	void getVideoDataCallback(byte[] mByteData, int data_length, int nWidth, int nHeight);

}
