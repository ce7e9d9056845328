// Stand-in for libtvcar io.binstream.libtvcar.Libtvcar (gomobile bindings): release() does nothing.
package io.binstream.libtvcar;

public abstract class Libtvcar {
    public static void release() {
    }
}
