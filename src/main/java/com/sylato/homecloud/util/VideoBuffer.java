/*
 * Thread-safe FIFO queue of byte arrays: addData appends at the tail and RemoveData takes the
 * oldest, with every list change locked on the instance.
 */
package com.sylato.homecloud.util;

import java.util.LinkedList;
import java.util.List;

public class  VideoBuffer {

	private List<byte[]> DataBuffer = null;
	
	public VideoBuffer(){
		DataBuffer = new LinkedList<byte[]>();
	}
	
	public void ClearAll(){
        synchronized (this) {
            DataBuffer.clear();
        }
	}
	
	public byte[] RemoveData(){
        synchronized (this) {
            // Returns null rather than blocking when nothing is queued, so consumers must poll.
            if(DataBuffer.isEmpty()) 
                return null;
            return DataBuffer.remove(0);
        }
	}
	
	public boolean addData(byte[] byAddData){
        synchronized (this) {
            DataBuffer.add(byAddData);
        }
		return true;
	}
	
	public int size(){
		return DataBuffer.size();
	}
}
