/*
 * A plain holder whose public fields callers fill directly; getPath and getLastModifed only read
 * them back, and no field is checked or derived.
 */
package com.sylato.homecloud.bean;

/**
 * One file of the album: a snapshot (.jpg) or a recording (.mp4, isRecodeImage), its file name,
 * absolute path, "file://" URI and last-modified time (ms). Equal only to itself.
 */
public class ImageInfo {
    public String name;
    public String path;
    public String uri;
    public long lastModifed;
    public boolean isRecodeImage;

    public String getPath() {
        return path;
    }

    public long getLastModifed() {
        return lastModifed;
    }
}
