/*
 * Declares the logging operations that b forwards to. It offers settings access through a() and
 * a(String), a tag-and-count variant that returns a d for chaining, and message methods that take
 * format arguments.
 */
package com.orhanobut.logger;

public interface d {

    d a(String tag, int count);

    e a();

    e a(String tag);

    void a(String message, Object... args);

    void a(Throwable throwable, String message, Object... args);

    void b(String message);

    void b(String message, Object... args);

    void c(String message);

    void c(String message, Object... args);

    void d(String message, Object... args);

    void e(String message, Object... args);

    void f(String message, Object... args);
}
