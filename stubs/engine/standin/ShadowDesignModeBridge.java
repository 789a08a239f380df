// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.DesignModeBridge;
import com.valritix.android.bridge.RoomBridge;
import com.valritix.android.jmodel.callback.CompletionCallback;
import com.valritix.android.jmodel.closet.model.FurnitureModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Design mode's furniture selection: the user taps furniture in the room ({@link #select}, the
 * engine's part), the engine shows its menu, and removing takes the selected tip jar out of the
 * room ({@link ShadowRoomBridge}), undeploys the grab on a selected grab machine, and closes the menu.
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
        ShadowUserGrabsBridge.removed(id);
        RoomBridge.hideFurnitureMenu();
    }

    // ---- Design mode's edits: an edit waits until saved; leaving with unsaved edits asks first ----

    /** The edits made since design mode was entered or last saved. */
    private static int unsaved;

    /** The engine shows the save and undo buttons while edits wait to be saved. */
    private static void editsChanged(int count) {
        synchronized (ShadowDesignModeBridge.class) {
            unsaved = count;
        }
        DesignModeBridge.saveButtonHiddenUpdated(count == 0);
        DesignModeBridge.undoButtonHiddenUpdated(count == 0);
    }

    @Implementation
    protected float nativeEnterDesignMode() {
        editsChanged(0);
        return 1f;
    }

    /** The selected furniture turns: an edit. */
    @Implementation
    protected void nativeRotateFurniture() {
        int count;
        synchronized (ShadowDesignModeBridge.class) {
            if (selected == null) return;
            count = unsaved + 1;
        }
        editsChanged(count);
    }

    @Implementation
    protected void nativeUndo() {
        int count;
        synchronized (ShadowDesignModeBridge.class) {
            count = Math.max(unsaved - 1, 0);
        }
        editsChanged(count);
    }

    @Implementation
    protected void nativeSave(CompletionCallback callback) {
        editsChanged(0);
        callback.onComplete(true);
    }

    /** Leaves unless edits wait to be saved; a forced exit drops them. */
    @Implementation
    protected boolean nativeExitDesignMode(boolean forced) {
        synchronized (ShadowDesignModeBridge.class) {
            if (forced) unsaved = 0;
            return unsaved == 0;
        }
    }
}
