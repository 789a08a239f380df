// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.gacha.FetchGachaService;
import com.valritix.android.gluecodium.gacha.Gacha;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The grab machines the game server runs, held in memory by id: they come in from the server's
 * side ({@link #list}); spins ({@link ShadowSpinGachaService}) change them in place. An unknown
 * id answers null.
 */
@Implements(FetchGachaService.class)
public class ShadowFetchGachaService {
    private static final Map<String, Gacha> gachas = new LinkedHashMap<>();

    @Resetter
    public static synchronized void reset() {
        gachas.clear();
    }

    /** The server runs this grab machine. */
    public static synchronized void list(Gacha gacha) {
        gachas.put(gacha.id, gacha);
    }

    static synchronized List<Gacha> all() {
        return new ArrayList<>(gachas.values());
    }

    static synchronized Gacha gacha(String id) {
        return gachas.get(id);
    }

    /** What the engine hands out: a copy, so later spins don't change a gacha the app holds. */
    static synchronized Gacha snapshot(Gacha g) {
        return g == null ? null : new Gacha(g.id, g.backgroundColor, g.bannerImageUrl, g.cost, g.description,
                g.numberOfFreeSpins, new ArrayList<>(g.rewards), new ArrayList<>(g.kompuRewards), new ArrayList<>(g.badges),
                g.title, g.isTradable, new ArrayList<>(g.itemsWon), g.didClaimKompu, g.hasExpiration, g.expiresAt,
                g.maleRewards, g.femaleRewards, g.timer, g.primaryImageUrl, g.secondaryImageUrl, g.adSpin,
                g.nonLocalizedTitle, g.limitedTimeKompu, g.metrics, g.exclusiveGoldGrab, g.progressRewards);
    }

    @Implementation
    protected void fetchGacha(String id, FetchGachaService.FetchGachaCallback callback) {
        callback.apply(snapshot(gacha(id)));
    }
}
