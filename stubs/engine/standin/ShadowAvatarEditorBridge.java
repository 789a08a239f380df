// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import android.os.Handler;
import android.os.Looper;

import com.valritix.android.bridge.NotificationBridge;
import com.valritix.android.jmodel.callback.StringCallback;
import com.valritix.android.jmodel.closet.model.ClothingModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The engine's avatar editor layer: the avatars it shows, each with its outfit, animation, frame,
 * facing and visibility. Once it shows avatars it tells the app they are ready (a core notification, later
 * on the main thread, as the engine does once they loaded). An animation's length is what a test
 * gives it ({@link #animation}); frames are kept within it.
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

    @Resetter
    public static synchronized void reset() {
        lengths.clear();
        avatars.clear();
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
}
