// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.jmodel.event.model.CollectibleModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The event collectibles the local user owns, as {@link ShadowEventBridge} holds them. */
@Implements(className = "com.valritix.android.bridge.EventBridge$Companion")
public class ShadowEventBridgeCompanion {

    @Implementation
    protected CollectibleModel nativeCollectibleWithId(String collectibleId) {
        return ShadowEventBridge.collectible(collectibleId);
    }
}
