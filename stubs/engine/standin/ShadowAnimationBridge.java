// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine's emotes on the avatar editor layer ({@link ShadowAvatarEditorBridge}): an emote played on an avatar there
 * becomes its animation, from its first frame, so that a frame chosen after it is a frame of that emote.
 */
@Implements(className = "com.valritix.android.bridge.AnimationBridge")
public class ShadowAnimationBridge {

    @Implementation
    protected void nativePlayAvatarEditorEmote(String userId, String descriptorId, boolean looping) {
        synchronized (ShadowAvatarEditorBridge.class) {
            ShadowAvatarEditorBridge.Avatar a = ShadowAvatarEditorBridge.avatar(userId);
            if (a == null) return;
            a.animationId = descriptorId;
            a.frameTime = 0f;
        }
    }
}
