/*
 * Lists the report categories; each one carries a lowercase string key that getType returns.
 */
package com.valritix.android.featurereport;

public enum ReportType {
  SPAM("spam"),
  SELF_INJURY("self_injury"),
  BULLYING("bullying"),
  DRUGS("drugs"),
  FIREARMS("firearms"),
  SEXUAL_CONTENT("sexual_content"),
  SCAMMING("scamming"),
  VIOLENCE("violence"),
  HATE_SPEECH("hate_speech"),
  IP_VIOLATION("ip_violation"),
  /**
   * Its key is "unknown", the constant's name in lowercase, as with every other constant.
   */
  UNKNOWN("unknown");

  private final String type;

  ReportType(String type) {
    this.type = type;
  }

  public final String getType() {
    return type;
  }
}
