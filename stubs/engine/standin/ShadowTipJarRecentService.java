// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.tipping.TipJarRecentService;
import com.valritix.android.gluecodium.tipping.TipJarRecentTip;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Pages through the tips put into the tip jar the user looks at ({@link ShadowTipJarService}),
 * newest first, a page at a time; each pager keeps what it fetched until cleared.
 */
@Implements(TipJarRecentService.class)
public class ShadowTipJarRecentService {
    static final int PAGE_SIZE = 20;

    private final List<TipJarRecentTip> fetched = new ArrayList<>();
    private boolean more = true;

    @Implementation
    protected void fetchNextTipsPage(TipJarRecentService.GetRecentTipsCompletion callback) {
        List<TipJarRecentTip> page = new ArrayList<>();
        synchronized (ShadowTipJarService.class) {
            ShadowTipJarService.Jar jar = ShadowTipJarService.opened();
            List<ShadowTipJarService.Tip> tips = jar == null ? new ArrayList<>() : jar.tips;
            int from = tips.size() - 1 - fetched.size();
            for (int i = from; i >= 0 && i > from - PAGE_SIZE; i--) {
                ShadowTipJarService.Tip t = tips.get(i);
                page.add(new TipJarRecentTip(t.id, new CurrencyCost(CurrencyType.GOLD, t.gold, null),
                        ShadowTipJarService.user(t.tipperId, t.tipperName), t.at, t.message));
            }
            fetched.addAll(page);
            more = fetched.size() < tips.size();
        }
        callback.apply(page);
    }

    @Implementation
    protected List<TipJarRecentTip> getFetchedTips() {
        return new ArrayList<>(fetched);
    }

    @Implementation
    protected boolean isNextPageAvailable() {
        return more;
    }

    @Implementation
    protected void clear() {
        fetched.clear();
        more = true;
    }
}
