// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.luckywheel.LuckyWheelHUDFeature;
import com.valritix.android.gluecodium.luckywheel.LuckyWheelRepository;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The lucky wheel's next spin, as it was last set (by the server's side or a spin); none at first. */
@Implements(LuckyWheelRepository.class)
public class ShadowLuckyWheelRepository {
    private LuckyWheelHUDFeature nextSpin;

    @Implementation
    protected synchronized void setNextSpin(LuckyWheelHUDFeature spin) {
        nextSpin = spin;
    }

    @Implementation
    protected synchronized LuckyWheelHUDFeature getNextSpin() {
        return nextSpin;
    }
}
