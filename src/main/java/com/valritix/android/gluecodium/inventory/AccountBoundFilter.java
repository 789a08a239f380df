package com.valritix.android.gluecodium.inventory;

public final class AccountBoundFilter {
    /** If true, the result only contains account-bound items */
    public boolean accountBound;

    public AccountBoundFilter(final boolean accountBound) {
        this.accountBound = accountBound;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof AccountBoundFilter && accountBound == ((AccountBoundFilter) o).accountBound);
    }

    @Override
    public int hashCode() {
        return accountBound ? 79 : 97;
    }
}
