/*
 * Holds one user's public profile in a single object: identity, outfit, privilege, badge, pet,
 * gender, presence fields and a bot flag.
 */
package com.valritix.android.gluecodium.user;

import com.valritix.android.gluecodium.inventory.PetItem;

import java.util.Date;

public final class User {
    public String id;
    public String username;
    public ClothingEntityList outfit;
    public Privilege privilege;
    public Date lastActiveAt;
    public boolean hideOnlineStatus;
    public Gender gender;
    public UserBadge badge;
    public PetItem pet;
    public boolean isBot;

    /**
     * Stores each reference as given, so later changes to the passed Date or to the outfit's list
     * show through this object.
     */
    public User(String id, String username, ClothingEntityList outfit, Privilege privilege, Date lastActiveAt, boolean hideOnlineStatus, Gender gender, UserBadge badge, PetItem pet, boolean isBot) {
        this.id = id;
        this.username = username;
        this.outfit = outfit;
        this.privilege = privilege;
        this.lastActiveAt = lastActiveAt;
        this.hideOnlineStatus = hideOnlineStatus;
        this.gender = gender;
        this.badge = badge;
        this.pet = pet;
        this.isBot = isBot;
    }
}
