/*
 * Describes one furniture type: its identity and update time, how it renders and behaves (layer,
 * type, walkable and stackable flags, move pattern), its states and actions, shop data, a child
 * descriptor id, and user-grab and tip-jar modifiers that each carry a background colour.
 */
package com.valritix.android.gluecodium.inventory;

import com.valritix.android.gluecodium.shop.ShopAttributes;

import java.util.Date;
import java.util.List;

public final class FurnitureDescriptor {

  public String id;

  public Date updatedAt;

  public String name;

  public FurnitureRenderLayer renderLayer;

  public FurnitureType type;

  public boolean walkable;

  public boolean stackable;

  /**
   * Pairs keys with FurnitureState values, each holding four angled views and a cycle duration.
   */
  public List<KeyFurnitureStatePair> states;

  public FurnitureAction action;

  public ShopAttributes shopAttributes;

  /** The move pattern of this furniture. */
  public FurnitureMovePattern movePattern;

  /** Id of the child furniture. */
  public String childDescriptorId;

  public FurnitureDescriptorModifierUserGrab userGrabModifier;

  public FurnitureDescriptorModifierTipJar tipJarModifier;

  /**
   * Argument order matters: walkable and stackable are adjacent booleans, and id, name and
   * childDescriptorId are all Strings, so swapping them still compiles.
   */
  public FurnitureDescriptor(String id,
      Date updatedAt,
      String name,
      FurnitureRenderLayer renderLayer,
      FurnitureType type,
      boolean walkable,
      boolean stackable,
      List<KeyFurnitureStatePair> states,
      FurnitureAction action,
      ShopAttributes shopAttributes,
      FurnitureMovePattern movePattern,
      String childDescriptorId,
      FurnitureDescriptorModifierUserGrab userGrabModifier,
      FurnitureDescriptorModifierTipJar tipJarModifier) {
    this.id = id;
    this.updatedAt = updatedAt;
    this.name = name;
    this.renderLayer = renderLayer;
    this.type = type;
    this.walkable = walkable;
    this.stackable = stackable;
    this.states = states;
    this.action = action;
    this.shopAttributes = shopAttributes;
    this.movePattern = movePattern;
    this.childDescriptorId = childDescriptorId;
    this.userGrabModifier = userGrabModifier;
    this.tipJarModifier = tipJarModifier;
  }
}
