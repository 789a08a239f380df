// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.bridge.NotificationBridge;
import com.valritix.android.bridge.event.PrankCoordinator;
import com.valritix.android.jmodel.callback.Callback;
import com.valritix.android.jmodel.event.model.PrankResult;
import com.valritix.android.jmodel.inbox.model.GameItemModel;

import java.util.HashMap;
import java.util.Random;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A prank event's stages and the local user's prank streak: the tickets each stage's prank earns
 * ({@link #stages}), the chance that a prank with no helper item lands, and the streak that turns
 * its bonus on. A prank spends an energy point of {@link ShadowEventBridge}'s wallet and the helper
 * collectible used; one that lands earns the stage's tickets (with the streak bonus while on),
 * moves to the next stage and lengthens the streak, one that misses ends the streak.
 */
@Implements(PrankCoordinator.class)
public class ShadowPrankCoordinator {
    private static final int LAST_STAGE = 13;
    private static int stage;
    private static int[] stageTickets = new int[0];
    private static int chance;
    private static String actionImageUrl = "";
    private static int streak;
    private static float streakBonus;
    private static int bonusFrom;
    private static final Random rolls = new Random();

    public static synchronized void reset() {
        stage = 0;
        stageTickets = new int[0];
        chance = 0;
        actionImageUrl = "";
        streak = 0;
        streakBonus = 0;
        bonusFrom = 0;
    }

    /** The local user is at this stage (0-based); a prank at stage i earns tickets[i] (the last value past the end). */
    public static synchronized void stages(int current, int... tickets) {
        stage = current;
        stageTickets = tickets;
    }

    /** A prank with no helper item lands with this chance (percent); the art of that action. */
    public static synchronized void freePrank(int percent, String imageUrl) {
        chance = percent;
        actionImageUrl = imageUrl;
    }

    /** The local user's streak, and the bonus it gives from the given length on. */
    public static synchronized void streak(int length, float bonus, int from) {
        streak = length;
        streakBonus = bonus;
        bonusFrom = from;
    }

    /** The engine reports a tap on a user in the room, which opens the prank panel. */
    public static void tap(String userId, String username) {
        PrankCoordinator.hitEntity(userId, username);
    }

    private static int ticketsAt(int ix) {
        return stageTickets.length == 0 ? 0 : stageTickets[Math.min(ix, stageTickets.length - 1)];
    }

    @Implementation
    protected synchronized int nativeStageIx() {
        return stage;
    }

    @Implementation
    protected synchronized int nativeBaseTicketRewardForStage(int stageIx) {
        return ticketsAt(stageIx);
    }

    @Implementation
    protected synchronized int nativeNextPrankChance() {
        return chance;
    }

    @Implementation
    protected synchronized String nativePrankActionImageUrl() {
        return actionImageUrl;
    }

    @Implementation
    protected synchronized int nativeCurrentStreak() {
        return streak;
    }

    @Implementation
    protected synchronized float nativeCurrentStreakBonus() {
        return streakBonus;
    }

    @Implementation
    protected synchronized int nativeStreakBonusActivation() {
        return bonusFrom;
    }

    @Implementation
    protected synchronized boolean nativeStreakBonusActive() {
        return streak > 0 && streak >= bonusFrom;
    }

    /** helperType 2 uses the first helper collectible, 1 the second, 0 none (then the chance decides). */
    @Implementation
    protected void nativePrank(String userId, int helperType, Callback<PrankResult> callback) {
        String helper = helperType > 0 ? ShadowEventBridge.collectibleAt(2 - helperType) : null;
        if (helperType > 0 && (helper == null || ShadowEventBridge.owned(helper) < 1)) {
            callback.onFailure("No helper item " + helperType + " to prank with");
            return;
        }
        if (!ShadowEventBridge.spendEnergy()) {
            callback.onFailure("No energy to prank " + userId);
            return;
        }
        if (helper != null) ShadowEventBridge.spend(helper, 1);
        PrankResult result;
        synchronized (ShadowPrankCoordinator.class) {
            boolean lands = helper != null || rolls.nextInt(100) < chance;
            if (lands) {
                float bonus = 1f + ShadowEventBridge.partyBonusNow() + (nativeStreakBonusActive() ? streakBonus : 0f);
                long won = Math.round(ticketsAt(stage) * bonus);
                int before = ShadowEventBridge.myRank();
                long total = ShadowEventBridge.win(won);
                int rank = ShadowEventBridge.myRank();
                stage = Math.min(stage + 1, LAST_STAGE);
                streak++;
                result = new PrankResult(true, new GameItemModel[0], total, won, rank, before == 0 ? 0 : before - rank);
            } else {
                streak = 0;
                result = new PrankResult(false, new GameItemModel[0], 0, 0, ShadowEventBridge.myRank(), 0);
            }
        }
        callback.onSuccess(result);
        NotificationBridge.postNotificationEvent("EventWalletUpdated", new HashMap<>());
    }
}
