/*
 * Static facade for set helpers: each method only forwards its arguments to one of the classes
 * SetsKt__SetsJVMKt, SetsKt__SetsKt or SetsKt___SetsKt and returns that result unchanged, so any
 * change in behaviour belongs in those classes.
 */
package kotlin.collections;

import java.util.HashSet;
import java.util.Set;

public final class SetsKt extends SetsKt___SetsKt {
    /**
     * Paired with createSetBuilder; both forward to SetsKt__SetsJVMKt, as does the single-element
     * setOf.
     */
    public static Set build(Set set) {
        return SetsKt__SetsJVMKt.build(set);
    }

    public static Set createSetBuilder(int capacity) {
        return SetsKt__SetsJVMKt.createSetBuilder(capacity);
    }

    public static Set emptySet() {
        return SetsKt__SetsKt.emptySet();
    }

    public static HashSet hashSetOf(Object... elements) {
        return SetsKt__SetsKt.hashSetOf(elements);
    }

    /**
     * Both minus overloads and both plus overloads forward to SetsKt___SetsKt; the argument's
     * static type (Iterable or single Object) picks the overload.
     */
    public static Set minus(Set receiver, Iterable iterable) {
        return SetsKt___SetsKt.minus(receiver, iterable);
    }

    public static Set minus(Set receiver, Object element) {
        return SetsKt___SetsKt.minus(receiver, element);
    }

    public static Set mutableSetOf(Object... elements) {
        return SetsKt__SetsKt.mutableSetOf(elements);
    }

    public static Set plus(Set receiver, Iterable iterable) {
        return SetsKt___SetsKt.plus(receiver, iterable);
    }

    public static Set plus(Set receiver, Object element) {
        return SetsKt___SetsKt.plus(receiver, element);
    }

    /**
     * A lone argument binds here rather than to the varargs overload below, so it reaches a
     * different delegate.
     */
    public static Set setOf(Object element) {
        return SetsKt__SetsJVMKt.setOf(element);
    }

    public static Set setOf(Object... elements) {
        return SetsKt__SetsKt.setOf(elements);
    }
}
