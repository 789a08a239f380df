// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.tipping.TipJarTopTipper;
import com.valritix.android.gluecodium.tipping.TipJarTopTippersService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Pages through who tipped the tip jar the user looks at ({@link ShadowTipJarService}), each with
 * the gold of all their tips, most first; each pager keeps what it fetched until cleared.
 */
@Implements(TipJarTopTippersService.class)
public class ShadowTipJarTopTippersService {
    private final List<TipJarTopTipper> fetched = new ArrayList<>();
    private boolean more = true;

    @Implementation
    protected void fetchTopTippersPage(TipJarTopTippersService.GetTopTippersCompletion callback) {
        List<TipJarTopTipper> page = new ArrayList<>();
        synchronized (ShadowTipJarService.class) {
            ShadowTipJarService.Jar jar = ShadowTipJarService.opened();
            Map<String, ShadowTipJarService.Tip> first = new LinkedHashMap<>();
            Map<String, Integer> totals = new LinkedHashMap<>();
            for (ShadowTipJarService.Tip t : jar == null ? new ArrayList<ShadowTipJarService.Tip>() : jar.tips) {
                first.putIfAbsent(t.tipperId, t);
                totals.merge(t.tipperId, t.gold, Integer::sum);
            }
            List<String> tippers = new ArrayList<>(totals.keySet());
            tippers.sort((a, b) -> totals.get(b) - totals.get(a));
            for (int i = fetched.size(); i < tippers.size() && page.size() < ShadowTipJarRecentService.PAGE_SIZE; i++) {
                ShadowTipJarService.Tip t = first.get(tippers.get(i));
                page.add(new TipJarTopTipper(ShadowTipJarService.user(t.tipperId, t.tipperName),
                        new CurrencyCost(CurrencyType.GOLD, totals.get(t.tipperId), null)));
            }
            fetched.addAll(page);
            more = fetched.size() < tippers.size();
        }
        callback.apply(page);
    }

    @Implementation
    protected List<TipJarTopTipper> getFetchedTopTippers() {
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
