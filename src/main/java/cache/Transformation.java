/*
 * A Key that maps a Resource to a new one at a target size, given a Context.
 */
package cache;

import android.content.Context;

import resource.Resource;

public interface Transformation extends Key {
  Resource transform(Context context, Resource resource, int width, int height);
}
