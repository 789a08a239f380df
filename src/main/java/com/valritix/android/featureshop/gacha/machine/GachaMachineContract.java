/*
 * Pairs the gacha machine Presenter, which spins a gacha by id, free flag and quantity, with the
 * View that shows the reward won, dismisses the machine and records spin tracking.
 */
package com.valritix.android.featureshop.gacha.machine;

import com.valritix.android.bridge.ShopBridge;
import com.valritix.android.jmodel.inbox.model.GameItemModel;
import com.valritix.android.jmodel.shop.model.GachaModel;
import java.util.List;

public interface GachaMachineContract {

interface Presenter {
    void spinGacha(String gachaId, boolean isFree, int quantity);
}

interface View {

    void rewardWon(GachaModel gachaModel, int rewardIndex, List<GameItemModel> itemModels);

    void dismissGacha();

    void trackGachaSpun(ShopBridge.RewardModel reward, int cost, int quantity, String isFreeSpin);
}

}
