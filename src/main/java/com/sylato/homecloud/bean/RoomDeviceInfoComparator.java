/*
 * Sorts RoomDeviceInfo entries by total delay seconds, ascending, and orders equal delays by
 * deviceName.
 */
package com.sylato.homecloud.bean;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class RoomDeviceInfoComparator implements Comparator {
	
	public RoomDeviceInfoComparator() {
		super();
	}	

	@Override
	public int compare(Object o1, Object o2) {      
				
		RoomDeviceInfo t1 = (RoomDeviceInfo) o1;
		RoomDeviceInfo t2 = (RoomDeviceInfo) o2;
		
		if(t1.getDelaytimeInSec() > t2.getDelaytimeInSec())
		{
			return 1;	
		}
		else if (t1.getDelaytimeInSec() < t2.getDelaytimeInSec())
		{
			return -1;
		}
		else
		{
			
			// A null deviceName on t1 throws NullPointerException.
			return t1.deviceName.compareTo(t2.deviceName);
		}
	}
}
