// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.luckywheel.LuckyWheel;
import com.valritix.android.gluecodium.luckywheel.LuckyWheelHUDFeature;
import com.valritix.android.gluecodium.luckywheel.LuckyWheelRepository;
import com.valritix.android.gluecodium.luckywheel.LuckyWheelService;
import com.valritix.android.gluecodium.luckywheel.LuckyWheelSpinResult;
import com.valritix.android.gluecodium.luckywheel.NextLuckyWheelSpinType;
import com.valritix.android.gluecodium.session.SessionContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The lucky wheel the server runs: none until it comes in from the server's side ({@link #list}).
 * A spin needs the session's next spin ({@link ShadowLuckyWheelRepository}) to be of the asked type
 * and due; it wins the wheel's rewards in turn (the first, then the next, ...), puts a gold or
 * bubbles reward into the wallet (clothing or furniture is owned: {@link ShadowLocalUserBridge}) and uses up the next spin. A spin that can't be made answers null.
 */
@Implements(LuckyWheelService.class)
public class ShadowLuckyWheelService {
    private static LuckyWheel wheel;
    private static int spins;

    @Resetter
    public static synchronized void reset() {
        wheel = null;
        spins = 0;
    }

    /** The server runs this wheel. */
    public static synchronized void list(LuckyWheel luckyWheel) {
        wheel = luckyWheel;
        spins = 0;
    }

    @Implementation
    protected void fetchLuckyWheel(LuckyWheelService.LuckyWheelFetchCompletion completion) {
        LuckyWheel answer;
        synchronized (ShadowLuckyWheelService.class) {
            answer = wheel;
        }
        completion.apply(answer);
    }

    @Implementation
    protected void spinLuckyWheel(NextLuckyWheelSpinType spinType, LuckyWheelService.LuckyWheelSpinCompletion completion) {
        LuckyWheelRepository repository = SessionContext.getCurrent().getLuckyWheelRepository();
        LuckyWheelHUDFeature next = repository.getNextSpin();
        GameItem won;
        int index;
        synchronized (ShadowLuckyWheelService.class) {
            if (wheel == null || wheel.rewards.isEmpty() || next == null || next.spinType != spinType
                    || next.spinAt.getTime() > System.currentTimeMillis()) {
                won = null;
                index = -1;
            } else {
                index = spins++ % wheel.rewards.size();
                won = wheel.rewards.get(index);
            }
        }
        if (won == null) {
            completion.apply(null);
            return;
        }
        repository.setNextSpin(null);
        ShadowSpinGachaService.give(java.util.List.of(won));
        completion.apply(new LuckyWheelSpinResult(won, index, null, null));
    }
}
