/*
 * Three disk cache choices; ResourceEncoder returns one of them for given Options.
 */
package cache;

public enum DiskCacheStrategy {
  
  
  SOURCE,
  
  
  TRANSFORMED,
  
  
  NONE
  ;
}
