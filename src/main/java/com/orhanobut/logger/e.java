/*
 * Holds mutable settings: an int a (starting at 2), a flag b (starting true and cleared only by
 * a()), an int c (starting at 0) and a LogLevel (starting at FULL).
 */
package com.orhanobut.logger;

/**
 * Holds logger settings; every setter returns the same instance for chaining.
 */
public final class e {

    private int a = 2;
    private boolean b = true;
    private int c = 0;
    private LogLevel d = LogLevel.FULL;

    public e a() {
        b = false;
        return this;
    }

    public e a(int value) {
        this.a = value;
        return this;
    }

    public e a(LogLevel level) {
        this.d = level;
        return this;
    }

    /**
     * Names are crossed: b(int) writes field c, which is read back through e(), while a(int)
     * writes field a, which is read back through b().
     */
    public e b(int value) {
        this.c = value;
        return this;
    }

    public int b() {
        return a;
    }

    public boolean c() {
        return b;
    }

    public LogLevel d() {
        return d;
    }

    public int e() {
        return c;
    }
}
