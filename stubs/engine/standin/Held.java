// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine objects that one engine object hands out: each is made on first request and the
 * same one is returned after, as native code keeps them.
 */
final class Held {
    private final Map<Class<?>, Object> objects = new HashMap<>();

    synchronized <T> T get(Class<T> type) {
        Object object = objects.get(type);
        if (object == null) {
            object = NativeObjects.create(type);
            objects.put(type, object);
        }
        return type.cast(object);
    }
}
