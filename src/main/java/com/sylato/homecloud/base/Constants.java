/*
 * String key constants with no behaviour. Each value is the exact text of its own constant name,
 * so all thirteen values differ and none can overwrite another when they share one key space.
 */
package com.sylato.homecloud.base;

public class Constants {
	public static final String PUSH_LOGOUT_BOOL = "PUSH_LOGOUT_BOOL";
	public static final String PUSH_LOGOUT_TIME = "PUSH_LOGOUT_TIME";
	public static final String USER_NAME = "USER_NAME";
	public static final String CAMERA_SERIAL_NUMBER = "CAMERA_SERIAL_NUMBER";
	public static final String GATEWAY_SERIAL_NUMBER = "GATEWAY_SERIAL_NUMBER";
	public static final String SYS_PUSH_NOTIFICATION = "SYS_PUSH_NOTIFICATION";
	public static final String SYS_KEY_SOUND = "SYS_KEY_SOUND";
	/**
	 * This key and SHOWAGREEMENT_HOME_PAGE_LONG share a prefix but are distinct keys, so reading
	 * one never returns what was stored under the other.
	 */
	public static final String SHOWAGREEMENT_HOME_PAGE = "SHOWAGREEMENT_HOME_PAGE";
	public static final String SHOWAGREEMENT_HOME_PAGE_LONG = "SHOWAGREEMENT_HOME_PAGE_LONG";
	public static final String IS_RUNINBACKGROUND = "IS_RUNINBACKGROUND";
	public static final String IS_DEBUG_MODEL = "IS_DEBUG_MODEL";
	public static final String FIRST_ENTER_IPC_LIVE_PAGE = "FIRST_ENTER_IPC_LIVE_PAGE";
	public static final String SHOWN_MSG_IN_STATUSBAR = "SHOWN_MSG_IN_STATUSBAR";
}
