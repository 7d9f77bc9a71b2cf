package com.brinedor.instavideo.utils;

/**
 * A store of objects under string keys; the serializer given with each call turns the object
 * into bytes and back.
 */
public abstract class Cache {

	public abstract void remove(String key);

	/**
	 * The object under key, or null when there is none or it cannot be read.
	 */
	public abstract Object get(String key, CacheSerializer serializer);

	public abstract void put(String key, Object value, CacheSerializer serializer);
}
