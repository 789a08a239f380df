// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.gacha.Gacha;
import com.valritix.android.gluecodium.gacha.GachaButton;
import com.valritix.android.gluecodium.gacha.GachaButtonType;
import com.valritix.android.gluecodium.gacha.GachaButtonsService;
import com.valritix.android.gluecodium.inventory.CurrencyCost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The spin buttons a grab machine offers, from the machine itself: a free spin while it has free
 * spins, an ad spin while its ad spins last, and a paid single spin and ten-spin at its cost.
 */
@Implements(GachaButtonsService.class)
public class ShadowGachaButtonsService {

    @Implementation
    protected List<GachaButton> gachaButtons(Gacha gacha) {
        List<GachaButton> buttons = new ArrayList<>();
        if (gacha.numberOfFreeSpins > 0) {
            buttons.add(new GachaButton(1, null, GachaButtonType.FREE));
        }
        if (gacha.adSpin != null && gacha.adSpin.usedSpinsInPeriod < gacha.adSpin.maximumSpinsInPeriod) {
            buttons.add(new GachaButton(1, null, GachaButtonType.AD));
        }
        if (gacha.cost != null) {
            buttons.add(new GachaButton(1, gacha.cost, GachaButtonType.PAID));
            buttons.add(new GachaButton(10, new CurrencyCost(gacha.cost.type, gacha.cost.amount * 10, gacha.cost.customCurrencyId), GachaButtonType.PAID));
        }
        return buttons;
    }
}
