/*
 * Wraps a native decoder from the "codec" library, identified by a handle that get_codec returns
 * when the object is constructed. Each decode call passes that stored handle to the matching
 * native method. release frees the handle and zeroes it, and finalize calls release as a last
 * resort. callbackYUV copies the frame size into the static VRConfig fields and forwards the
 * buffer to the registered YUVCallback, if one is set.
 */
package com.ixvovik.android_video_demos.codec;

import android.util.Log;

import com.sylato.vr.VRConfig;

public class CodecWrapper {
	
	public native long get_codec(int type);
	public native int decode_onestream(byte[] in, byte[] out,int type,long hand,int len);
	public native int get_videoWidth();
	public native int get_videoHeight();
	public native void decode_stream(byte[] in,int len,long hand,long nLen);
	public native void release_codec(long hand);
	
	YUVCallback mYUVCallback;
	/**
	 * Zero means no live decoder; decodeOneStream and decodeStream pass this value on unchecked.
	 */
	private long mDecoderHandle;
	
	public void init(int type){
		mDecoderHandle = get_codec(type);
	}
	
	public void release(){
		// Checking for zero and zeroing after the free means repeated calls, including the one
		// from finalize, free a handle at most once.
		if (mDecoderHandle != 0) {
			release_codec(mDecoderHandle);
			mDecoderHandle = 0;
		}
	}
	
	
	public int decodeOneStream(byte[] in,byte[] out,int type,int len){
		return decode_onestream(in,out,type,mDecoderHandle,len);
	}
	
	public void decodeStream(byte[] in ,int len,long lens){
		decode_stream(in, len, mDecoderHandle, lens);
	}
	
	
	static {
		// Runs on class initialization, so the library is loaded before the constructor's
		// get_codec call.
		System.loadLibrary("codec");
	}
	public CodecWrapper(int type) {
		init(type);
	}
	
	public void callback(int type,int rotation,int nWidth,int nHeight,byte[] buf){
		Log.d("callback", "callback " + nHeight);
	}
	
	public void callbackYUV(int nWidth,int nHeight,int type,int len,byte[] buf){
		VRConfig.width = nWidth;
		VRConfig.height = nHeight;
		System.currentTimeMillis();
		
		// Without a registered callback the frame is dropped, but VRConfig still gets its size.
		if (mYUVCallback != null) {
			mYUVCallback.getVideoDataCallback(buf, len,nWidth,nHeight);
		}
	}
	
	public void setmYUVCallback(YUVCallback mYUVCallback) {
		this.mYUVCallback = mYUVCallback;
	}

	/**
	 * Frees the native decoder on garbage collection; release() clears the handle, so an explicit
	 * release() before collection does not make release_codec run twice on the same handle.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		}finally {
			try {
				super.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
