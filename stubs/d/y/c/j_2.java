/*
 * Stand-in: the second short name of Kotlin's null-check intrinsics in the decompiled code
 * (see README); hands on to kotlin.jvm.internal.Intrinsics through d.y.c.Intrinsics.
 */
package d.y.c;

public final class j_2 {
    private j_2() {}

    public static void c(Object value) {
        Intrinsics.c(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.d(value, expression);
    }

    public static void e(Object value, String parameter) {
        Intrinsics.e(value, parameter);
    }

    public static void l(String property) {
        Intrinsics.l(property);
    }
}
