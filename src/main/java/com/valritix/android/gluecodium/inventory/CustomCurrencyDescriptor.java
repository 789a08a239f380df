/*
 * Carries the identifying text, description and three image addresses of one custom currency as a
 * mutable record with public fields.
 */
package com.valritix.android.gluecodium.inventory;

/** Represents an available custom currency. */
public final class CustomCurrencyDescriptor {

  public String id;

  public String name;

  public String thumbnailUrl;

  public String regularUrl;

  public String packUrl;

  public String description;

  public CustomCurrencyDescriptor(String id,
      String name,
      String thumbnailUrl,
      String regularUrl,
      String packUrl,
      String description) {
    // Assigns each argument as given, without null checks.
    this.id = id;
    this.name = name;
    this.thumbnailUrl = thumbnailUrl;
    this.regularUrl = regularUrl;
    this.packUrl = packUrl;
    this.description = description;
  }
}
