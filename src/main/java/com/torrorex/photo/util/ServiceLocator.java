package com.torrorex.photo.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the app's modules by type. A module is found under its own class and every superclass and
 * interface of it.
 */
public class ServiceLocator {

	/** Told of registrations and of lookups that find nothing. */
	public interface Listener {
		void onRegistered(Object module);

		void onMissing(Class<?> type);
	}

	private final Map<Class<?>, Object> modules = new LinkedHashMap<>();
	private final Listener listener;

	public ServiceLocator(Listener listener) {
		this.listener = listener;
	}

	/** The module of the given type, or null (the listener is told) when none is registered. */
	public synchronized <T> T get(Class<T> type) {
		Object module = modules.get(type);
		if (module == null) {
			for (Object candidate : modules.values()) {
				if (type.isInstance(candidate)) {
					module = candidate;
					break;
				}
			}
		}
		if (module == null && listener != null) {
			listener.onMissing(type);
		}
		return type.cast(module);
	}

	/** Registers the module under its class, replacing an earlier one of the same class. */
	public synchronized void register(Object module) {
		if (module == null) {
			return;
		}
		modules.put(module.getClass(), module);
		if (listener != null) {
			listener.onRegistered(module);
		}
	}
}
