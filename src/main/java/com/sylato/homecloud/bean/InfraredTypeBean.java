/*
 * Names an infrared device type with a selection flag. type stays -1 when the no-argument
 * constructor is used.
 */
package com.sylato.homecloud.bean;

public class InfraredTypeBean {
	public String name;
	public boolean isSelect;
	public int type = -1;
	
	public InfraredTypeBean() {
		super();
	}

	public InfraredTypeBean(int type) {
		super();
		this.type = type;
		setName();
	}

	public void setName() {
		
	}
}
