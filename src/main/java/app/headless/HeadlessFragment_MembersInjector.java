package app.headless;

import app.util2.CoverLoader;

public final class HeadlessFragment_MembersInjector {
	/**
	 * Assigns the field directly, so the field must not be private.
	 */
	public static void injectFactory(HeadlessFragment instance, CoverLoader.Factory factory) {
		instance.factory = factory;
	}
}
