package com.valritix.android.gluecodium.event;

import java.util.Date;
import java.util.List;

/**
 * An individual event for the current user, including their wallet, collectibles, themes, and if the event is prank or style, prank metadata or styleChallengeMetadata.
 */
public final class Event {
    
    /**
     * All fields are public and mutable, and the constructor assigns them in order without
     * validation.
     */
    public String eventId;
    public EventType type;
    public String roomCodename;
    public String title;
    public String hudImageUrl;
    /**
     * Prank data applies to events of type PRANK. For other types the field may be unset.
     */
    public PrankEvent prank;
    /**
     * Date the event starts
     */
    public Date startsAt;
    /**
     * Date the event ends
     */
    public Date endsAt;
    /**
     * Wallet and energy balance of the current user for the event
     */
    public EventWallet wallet;
    /**
     * Stored as given, with no relation to wallet enforced here.
     */
    public EventPartyTime partyTime;
    /**
     * Collectibles and their values for the user
     */
    public List<Collectible> collectibles;
    /**
     * List of item-ids which should be awarded through lucky-coupons
     */
    public List<String> luckyGachaItemIds;
    /**
     * Current event themes
     */
    public List<Theme> themes;
    /**
     * Can be used with DeeplinkBuilder.itemCollection to build a link.
     */
    public String itemCollectionId;
    public List<String> eventItemIds;
    
    /**
     * Stores the lists by reference, so later changes to the caller's lists show through this
     * object.
     */
    public Event(String eventId, EventType type, String roomCodename, String title, String hudImageUrl, PrankEvent prank, Date startsAt, Date endsAt, EventWallet wallet, EventPartyTime partyTime, List<Collectible> collectibles, List<String> luckyGachaItemIds, List<Theme> themes, String itemCollectionId, List<String> eventItemIds) {
        
        this.eventId = eventId;
        this.type = type;
        this.roomCodename = roomCodename;
        this.title = title;
        this.hudImageUrl = hudImageUrl;
        this.prank = prank;
        this.startsAt = startsAt;
        this.endsAt = endsAt;
        this.wallet = wallet;
        this.partyTime = partyTime;
        this.collectibles = collectibles;
        this.luckyGachaItemIds = luckyGachaItemIds;
        this.themes = themes;
        this.itemCollectionId = itemCollectionId;
        this.eventItemIds = eventItemIds;
    }
}
