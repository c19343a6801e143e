/*
 * Wraps a File by handing it to its superclass constructor and adds nothing else.
 */
package filecache;

import java.io.File;

public class FileFetcher extends y0.a_2 {
    public FileFetcher(File file) {
        super(file);
    }
}
