/*
 * Holds a reward list with an expiry and a start date; the constructor takes expiresAt before
 * startsAt, so positional arguments must follow that order, and neither date is checked against
 * the other.
 */
package com.valritix.android.gluecodium.gacha;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.Date;
import java.util.List;

public final class GachaLimitedTimeKompu {

    public List<GameItem> rewards;
    public Date expiresAt;
    public Date startsAt;

    public GachaLimitedTimeKompu(List<GameItem> rewards, Date expiresAt, Date startsAt) {
        this.rewards = rewards;
        this.expiresAt = expiresAt;
        this.startsAt = startsAt;
    }

}
