// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.quest.FetchOutfitOfTheDayService;
import com.valritix.android.gluecodium.quest.OutfitOfTheDay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The game server's outfit of the day, which comes in from its side ({@link #post}); none until then, and the callback
 * is told so.
 */
@Implements(FetchOutfitOfTheDayService.class)
public class ShadowFetchOutfitOfTheDayService {
    private static OutfitOfTheDay today;

    @Resetter
    public static synchronized void reset() {
        today = null;
    }

    /** The server's outfit of the day. */
    public static synchronized void post(OutfitOfTheDay outfit) {
        today = outfit;
    }

    @Implementation
    protected void fetchOutfitOfTheDay(boolean forceRefresh, FetchOutfitOfTheDayService.FetchOutfitOfTheDayCallback callback) {
        OutfitOfTheDay outfit;
        synchronized (ShadowFetchOutfitOfTheDayService.class) {
            outfit = today;
        }
        callback.apply(outfit);
    }
}
