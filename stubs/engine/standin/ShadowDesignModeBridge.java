// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.jmodel.closet.model.FurnitureModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Design mode's furniture selection: the user taps furniture in the room ({@link #select}, the
 * engine's part), the engine shows its menu, and removing takes the selected tip jar out of the
 * room ({@link ShadowRoomBridge}) and closes the menu.
 */
@Implements(className = "com.valritix.android.bridge.DesignModeBridge")
public class ShadowDesignModeBridge {
    private static String selected;

    @Resetter
    public static synchronized void reset() {
        selected = null;
    }

    /** The user taps this furniture in the room. */
    public static void select(FurnitureModel furniture) {
        synchronized (ShadowDesignModeBridge.class) {
            selected = furniture.getEntityId();
        }
        RoomBridge.showFurnitureMenu(furniture);
    }

    @Implementation
    protected void nativeRemoveFurniture() {
        String id;
        synchronized (ShadowDesignModeBridge.class) {
            id = selected;
            selected = null;
        }
        if (id == null) return;
        ShadowRoomBridge.removeTipJar(id);
        RoomBridge.hideFurnitureMenu();
    }
}
