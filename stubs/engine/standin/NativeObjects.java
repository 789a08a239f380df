// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds the Java wrapper of an engine object the way native code does: through the wrapper's
 * (long handle, Object) constructor, with a fresh handle.
 */
final class NativeObjects {
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private NativeObjects() {
    }

    static <T> T create(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor(long.class, Object.class);
            constructor.setAccessible(true);
            return constructor.newInstance(nextHandle.getAndIncrement(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No native wrapper constructor in " + type, e);
        }
    }
}
