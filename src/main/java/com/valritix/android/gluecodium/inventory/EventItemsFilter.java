package com.valritix.android.gluecodium.inventory;

/** Filter for event item requests. */
public final class EventItemsFilter {

  /** Whether to only return event items valid at the current time. */
  public boolean currentEventItem;

  /**
   * When false, the filter does not restrict results to the current time.
   */
  public EventItemsFilter(boolean currentEventItem) {
    this.currentEventItem = currentEventItem;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EventItemsFilter)) {
      return false;
    }
    EventItemsFilter other = (EventItemsFilter)o;
    // Only the single flag takes part in equality.
    return currentEventItem == other.currentEventItem;
  }

  @Override
  public int hashCode() {
    int hash = 7;
    // Distinct constants keep the true and false hashes apart.
    hash = 31 * hash + (currentEventItem ? 79 : 97);
    return hash;
  }
}
