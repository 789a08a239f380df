// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.quest.OutfitOfTheDaySubmission;
import com.valritix.android.gluecodium.quest.SubmitOutfitOfTheDayService;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The game server's outfit-of-the-day entries: each submission is kept, in the order it came, and
 * the callback is told it was stored.
 */
@Implements(SubmitOutfitOfTheDayService.class)
public class ShadowSubmitOutfitOfTheDayService {
    private static final List<OutfitOfTheDaySubmission> submissions = new ArrayList<>();

    @Resetter
    public static synchronized void reset() {
        submissions.clear();
    }

    public static synchronized List<OutfitOfTheDaySubmission> submissions() {
        return new ArrayList<>(submissions);
    }

    @Implementation
    protected void submitOutfitOfTheDay(OutfitOfTheDaySubmission submission, SubmitOutfitOfTheDayService.SubmitOutfitOfTheDayCallback callback) {
        synchronized (ShadowSubmitOutfitOfTheDayService.class) {
            submissions.add(submission);
        }
        callback.apply(true);
    }
}
