/*
 * Wraps the caller's stream in a fresh object stream on every call and never closes it, leaving
 * the stream to its owner. Read failures all surface as IOException.
 */
package com.brinedor.instavideo.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * A CacheSerializer for Serializable values (the managers keep JSON Strings) through Java
 * object streams.
 */
public class ObjectSerializer implements CacheSerializer {

	public ObjectSerializer() {
	}

	@Override
	public void serializeToOutputStream(OutputStream out, Object value) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(value);
		// Flushing pushes the buffered bytes into out without closing it.
		oos.flush();
	}

	@Override
	public Object deserializeFromInputStream(InputStream in) throws IOException {
		ObjectInputStream ois = new ObjectInputStream(in);
		try {
			return ois.readObject();
		} catch (ClassNotFoundException e) {
			// The missing-class error becomes the IOException the interface declares. Only its
			// text is kept, not the exception itself as a cause.
			throw new IOException(e.toString());
		}
	}
}
