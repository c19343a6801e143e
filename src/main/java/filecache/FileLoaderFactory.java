/*
 * Factory that accepts any File model and builds a FileFetcher for it; the two interface methods
 * cast their Object model to File and delegate to buildLoader and canHandle.
 */
package filecache;

import java.io.File;

import o0.h_2;
import o0.i_2;

import r0.v_2;

public class FileLoaderFactory implements i_2 {
    @Override // o0.i_2
    public v_2 b(Object model, int width, int height, h_2 options) {
        // A model that is not a File throws ClassCastException here.
        return buildLoader((File) model, width, height, options);
    }

    @Override // o0.i_2
    public boolean a(Object model, h_2 options) {
        return canHandle((File) model, options);
    }

    public v_2 buildLoader(File model, int width, int height, h_2 options) {
        return new FileFetcher(model);
    }

    public boolean canHandle(File file, h_2 options) {
        return true;
    }
}
