package com.brinedor.instavideo.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a cached object to a stream and reads it back.
 */
public interface CacheSerializer {

	void serializeToOutputStream(OutputStream out, Object value) throws IOException;

	Object deserializeFromInputStream(InputStream in) throws IOException;
}
