/*
 * Pairs a cached file with the remote URI it came from; create is a static shorthand for the
 * constructor.
 */
package ad.sdk.core.drawable.store.file;

import java.io.File;

/**
 * A cached image file and the remote URI it was fetched from.
 */
public class CacheFileFactory {
    public CacheFileFactory(File file, String remoteUri) {
    }

    public static CacheFileFactory create(File file, String remoteUri) {
        return new CacheFileFactory(file, remoteUri);
    }
}
