// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CustomCurrencyDescriptor;
import com.valritix.android.gluecodium.inventory.CustomCurrencyRepository;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The custom currencies that the game server defines ({@link #define}), held in memory by id; none until then. */
@Implements(CustomCurrencyRepository.class)
public class ShadowCustomCurrencyRepository {
    private static final Map<String, CustomCurrencyDescriptor> descriptors = new HashMap<>();

    @Resetter
    public static synchronized void reset() {
        descriptors.clear();
    }

    /** The server defines this currency. */
    public static synchronized void define(CustomCurrencyDescriptor descriptor) {
        descriptors.put(descriptor.id, descriptor);
    }

    @Implementation
    protected CustomCurrencyDescriptor getDescriptor(String id) {
        synchronized (ShadowCustomCurrencyRepository.class) {
            return descriptors.get(id);
        }
    }
}
