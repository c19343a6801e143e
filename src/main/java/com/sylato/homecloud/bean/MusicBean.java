/*
 * Holds a song's name, id and URL.
 */
package com.sylato.homecloud.bean;

public class MusicBean {
	
	public String musicName;
	public String music_url;
	public String song_id;
	
	/**
	 * Takes song_id before music_url, so callers must pass the arguments in that order.
	 */
	public MusicBean(String musicName, String song_id, String music_url) {
		super();
		this.musicName = musicName;
		this.music_url = music_url;
		this.song_id = song_id;
	}
}
