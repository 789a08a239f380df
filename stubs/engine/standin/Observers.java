// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.shared.ObservationToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The observers of one engine notification, each kept until its token is invalidated.
 */
final class Observers<T> {
    private final List<T> observers = new CopyOnWriteArrayList<>();

    ObservationToken add(T observer) {
        observers.add(observer);
        return ShadowObservationToken.issue(() -> observers.remove(observer));
    }

    void notify(Consumer<T> call) {
        for (T observer : observers) {
            call.accept(observer);
        }
    }
}
