// Stand-in for Firebase Performance's Optional: a value that may be absent.
package com.google.firebase.perf.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.NoSuchElementException;

public final class Optional<T> {
    private static final Optional<?> ABSENT = new Optional<>(null);
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> absent() {
        return (Optional<T>) ABSENT;
    }

    public static <T> Optional<T> of(@NonNull T value) {
        if (value == null) throw new NullPointerException("value for optional is empty.");
        return new Optional<>(value);
    }

    public static <T> Optional<T> fromNullable(@Nullable T value) {
        return value == null ? Optional.<T>absent() : new Optional<>(value);
    }

    public boolean isAvailable() {
        return value != null;
    }

    @NonNull
    public T get() {
        if (value == null) throw new NoSuchElementException("No value present");
        return value;
    }
}
