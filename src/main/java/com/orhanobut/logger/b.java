/*
 * Static logging entry point that forwards each call to one shared d instance, created once as new
 * c(). The settings object returned by a() comes from that instance, and the tag and count
 * overloads return a d for further calls.
 */
package com.orhanobut.logger;

public final class b {

	private static final String b = "PRETTYLOGGER";

	/**
	 * Created when the class loads and shared by every static method.
	 */
	private static final d a = new c();

	private b() {
	}

	public static e a() {
		return a.a("PRETTYLOGGER");
	}

	public static e a(String tag) {
		return a.a(tag);
	}

	public static d b(String tag) {
		// Takes the count from the current settings' b(), which reads field a of e; that is 2
		// unless it is changed through e.a(int).
		return a.a(tag, a.a().b());
	}

	public static d a(int count) {
		return a.a(null, count);
	}

	public static d a(String tag, int count) {
		return a.a(tag, count);
	}

	public static void a(String message, Object... args) {
		a.a(message, args);
	}

	public static void b(String message, Object... args) {
		a.a(null, message, args);
	}

	public static void a(Throwable throwable, String message, Object... args) {
		a.a(throwable, message, args);
	}

	/**
	 * Forwarding does not keep the letter: c goes to the instance's d, d goes to e, and e goes to
	 * c. The one-argument c and d go to b and c.
	 */
	public static void c(String message, Object... args) {
		a.d(message, args);
	}

	public static void d(String message, Object... args) {
		a.e(message, args);
	}

	public static void e(String message, Object... args) {
		a.c(message, args);
	}

	public static void f(String message, Object... args) {
		a.f(message, args);
	}

	public static void c(String message) {
		a.b(message);
	}

	public static void d(String message) {
		a.c(message);
	}
}
