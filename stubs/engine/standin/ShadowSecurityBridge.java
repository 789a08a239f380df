// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.SecurityBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The key and IV that decrypt the app's hidden strings live in the engine, which is not here. The
 * stand-in holds no key and decodes nothing: a hidden value is handed back as it is stored.
 */
@Implements(SecurityBridge.class)
public class ShadowSecurityBridge {
    @Implementation
    protected String decrypt(String value) {
        return value;
    }
}
