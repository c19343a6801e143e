/*
 * Enumerates five origins of loaded data: local, remote, two disk caches and memory.
 */
package cache;

public enum DataSource {
  LOCAL,
  REMOTE,
  DATA_DISK_CACHE,
  RESOURCE_DISK_CACHE,
  MEMORY_CACHE,
}
