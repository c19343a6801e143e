/*
 * Writes the whole DataCenter object graph to one file with Java serialization, replacing the file
 * each time. On failure it logs instead of throwing.
 */
package datacenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import logging.Logger;

/**
 * Keeps DataCenter on disk: the whole cache, serialized (transient fields left out) to
 * DataCenter.p2pDataPath.
 */
public class DataCenterStore {
    static final String FILE_NAME = "datacenter";

    static void save(DataCenter dataCenter) {
        File dir = new File(DataCenter.p2pDataPath);
        // The mkdirs result is ignored; if the directory cannot be made, opening the file fails
        // and the IOException is logged.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, FILE_NAME)))) {
            out.writeObject(dataCenter);
        } catch (IOException e) {
            Logger.warn("DataCenterStore", "save failed: " + e);
        }
    }
}
