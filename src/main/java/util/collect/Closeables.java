/*
 * Closes a Closeable when it is not null and ignores any IOException; other exceptions still
 * propagate.
 */
package util.collect;

import java.io.Closeable;
import java.io.IOException;

abstract class Closeables {
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
