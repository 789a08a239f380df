// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.google.flatbuffers.FlatBufferBuilder;
import com.valritix.android.jmodel.callback.WebSocketCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The room directory of the game server: it holds no rooms here, so a page of rooms is empty. */
@Implements(className = "com.valritix.android.bridge.DirectoryBridge")
public class ShadowDirectoryBridge {

    @Implementation
    protected void nativeFetchRoomWithSectionPage(String sectionPage, String userId, String crewId, int page, WebSocketCallback listener) {
        FlatBufferBuilder b = new FlatBufferBuilder();
        b.startTable(1);
        listener.onSuccess(ShadowInboxBridge.root(b, b.endTable()));
    }
}
