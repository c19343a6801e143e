/*
 * Two decode pixel format choices, with PREFER_ARGB_8888 used as DEFAULT.
 */
package cache;

public enum DecodeFormat {
  
  PREFER_ARGB_8888,
  
  PREFER_RGB_565;

  public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
