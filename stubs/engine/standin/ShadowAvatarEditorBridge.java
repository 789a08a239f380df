// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import android.os.Handler;
import android.os.Looper;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.bridge.NotificationBridge;
import com.valritix.android.jmodel.callback.StringCallback;
import com.valritix.android.jmodel.callback.WebSocketCallback;
import com.valritix.android.jmodel.closet.model.ClothingModel;
import com.valritix.android.jmodel.closet.model.PetEntityModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The engine's avatar editor layer: the avatars it shows, each with its outfit, animation, frame,
 * facing and visibility. Once it shows avatars it tells the app they are ready (a core notification, later
 * on the main thread, as the engine does once they loaded). An animation's length is what a test
 * gives it ({@link #animation}); frames are kept within it. The user's saved outfits: each one saved is read back,
 * newest first, until it is removed; an outfit is owned when the local user owns each of its items.
 */
@Implements(className = "com.valritix.android.bridge.AvatarEditorBridge")
public class ShadowAvatarEditorBridge {

    /** An avatar on the layer. */
    public static final class Avatar {
        public String animationId;
        public float frameTime;
        public int direction;
        public boolean visible = true;
        public ClothingModel[] outfit;
    }

    private static final Map<String, Float> lengths = new HashMap<>();
    private static final Map<String, Avatar> avatars = new LinkedHashMap<>();
    /** Saved outfits by id, oldest first: the clothing and the pet (or null) that the app saved. */
    private static final Map<String, Object[]> savedOutfits = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        lengths.clear();
        avatars.clear();
        savedOutfits.clear();
    }

    /** The engine's animation of this id lasts this many seconds. */
    public static synchronized void animation(String animationId, float seconds) {
        lengths.put(animationId, seconds);
    }

    /** The avatar of this user on the layer, or null. */
    public static synchronized Avatar avatar(String userId) {
        return avatars.get(userId);
    }

    @Implementation
    protected void nativeShowAvatarEditorLayerWithUserIds(String[] userIds, ClothingModel[][] outfits, boolean showShadow,
            StringCallback callback) {
        synchronized (ShadowAvatarEditorBridge.class) {
            avatars.clear();
            for (int i = 0; i < userIds.length; i++) {
                Avatar avatar = new Avatar();
                avatar.outfit = outfits[i];
                avatars.put(userIds[i], avatar);
            }
        }
        new Handler(Looper.getMainLooper()).post(() ->
                NotificationBridge.postNotificationEvent("AvatarEditorLayerAvatarReady", new HashMap<>()));
    }

    @Implementation
    protected void nativeDismissAvatarEditorLayer() {
        synchronized (ShadowAvatarEditorBridge.class) {
            avatars.clear();
        }
    }

    @Implementation
    protected void nativeSetAvatarVisible(boolean visible, String userId) {
        synchronized (ShadowAvatarEditorBridge.class) {
            Avatar a = avatars.get(userId);
            if (a != null) a.visible = visible;
        }
    }

    @Implementation
    protected void nativeRotateAvatar(String userId, int direction) {
        synchronized (ShadowAvatarEditorBridge.class) {
            Avatar a = avatars.get(userId);
            if (a != null) a.direction = direction;
        }
    }

    /** Plays the animation from this frame time; answers how far into the animation that is (0 to 1). */
    @Implementation
    protected float nativeSetAvatarAnimationWithFrameTime(float frame, String animationId, int direction, String userId) {
        synchronized (ShadowAvatarEditorBridge.class) {
            Avatar a = avatars.get(userId);
            Float length = lengths.get(animationId);
            if (a == null || length == null || length <= 0) return 0f;
            a.animationId = animationId;
            a.direction = direction;
            a.frameTime = Math.min(frame, length);
            return frame / length;
        }
    }

    /** Moves the avatar's animation to this share of its length; answers the frame time. */
    @Implementation
    protected float nativeSetAvatarAnimationWithFrameRatio(float ratio, String userId) {
        synchronized (ShadowAvatarEditorBridge.class) {
            Avatar a = avatars.get(userId);
            Float length = a == null || a.animationId == null ? null : lengths.get(a.animationId);
            if (length == null) return 0f;
            a.frameTime = Math.max(0f, Math.min(ratio, 1f)) * length;
            return a.frameTime;
        }
    }

    @Implementation
    protected void nativeGetSavedOutfits(WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowAvatarEditorBridge.class) {
            FlatBufferBuilder b = new FlatBufferBuilder();
            List<String> ids = new ArrayList<>(savedOutfits.keySet());
            int[] outfits = new int[ids.size()];
            for (int i = 0; i < outfits.length; i++) outfits[i] = savedOutfit(b, ids.get(ids.size() - 1 - i));
            int vector = b.createVectorOfTables(outfits);
            b.startTable(1);
            b.addOffset(0, vector, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    @Implementation
    protected void nativeAddSavedOutfit(ClothingModel[] itemIds, PetEntityModel petEntity, WebSocketCallback callback) {
        byte[] answer;
        synchronized (ShadowAvatarEditorBridge.class) {
            String id = "saved-outfit-" + (savedOutfits.size() + 1) + "-" + System.nanoTime();
            savedOutfits.put(id, new Object[] {itemIds.clone(), petEntity});
            FlatBufferBuilder b = new FlatBufferBuilder();
            int outfit = savedOutfit(b, id);
            b.startTable(1);
            b.addOffset(0, outfit, 0);
            answer = ShadowInboxBridge.root(b, b.endTable());
        }
        callback.onSuccess(answer);
    }

    @Implementation
    protected void nativeRemoveSavedOutfit(String outfitItemsId) {
        synchronized (ShadowAvatarEditorBridge.class) {
            savedOutfits.remove(outfitItemsId);
        }
    }

    @Implementation
    protected boolean nativeCheckOutfitIsOwned(ClothingModel[] clothing) {
        // Each item of the outfit is one the local user owns.
        List<String> owned = new ArrayList<>();
        for (ClothingModel item : ShadowLocalUserBridge.ownedClothing()) owned.add(item.getDescriptorId());
        for (ClothingModel item : clothing) if (!owned.contains(item.getDescriptorId())) return false;
        return true;
    }

    /** The saved outfit as the server sends it: its id, its clothing entities and its pet. */
    private static int savedOutfit(FlatBufferBuilder b, String id) {
        Object[] saved = savedOutfits.get(id);
        ClothingModel[] items = (ClothingModel[]) saved[0];
        PetEntityModel pet = (PetEntityModel) saved[1];
        int[] entities = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            int descriptor = b.createString(items[i].getDescriptorId());
            b.startTable(4);
            b.addInt(1, items[i].getActivePalette(), 0);
            b.addOffset(2, descriptor, 0);
            entities[i] = b.endTable();
        }
        int vector = b.createVectorOfTables(entities);
        b.startTable(1);
        b.addOffset(0, vector, 0);
        int outfit = b.endTable();
        int petTable = 0;
        if (pet != null) {
            int descriptor = b.createString(pet.getDescriptorId());
            b.startTable(5);
            b.addBoolean(0, pet.getAccountBound(), false);
            b.addOffset(1, descriptor, 0);
            petTable = b.endTable();
        }
        int idString = b.createString(id);
        b.startTable(3);
        b.addOffset(0, idString, 0);
        b.addOffset(1, outfit, 0);
        if (petTable != 0) b.addOffset(2, petTable, 0);
        return b.endTable();
    }
}
