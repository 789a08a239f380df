package com.valritix.android.gluecodium.marketplace;

import java.util.Date;

/**
 * Time constraints for marketplace listings
 */
public final class MarketplaceTimeConstraints {
    /**
     * Start date
     */
    public Date startsAt;

    /**
     * End date
     */
    public Date endsAt;

    /**
     * Both dates are stored as given; nothing here checks that startsAt comes before endsAt or
     * that either is non-null.
     */
    public MarketplaceTimeConstraints(
            Date startsAt,
            Date endsAt
    ) {
        this.startsAt = startsAt;
        this.endsAt = endsAt;
    }

}
