package com.valritix.android.gluecodium.webpage;

/**
 * Represents a url on our webpage
 */
public final class WebPageUrl {
  public String relativePath;
  public String absolutePath;
  /**
   * Both the relative and absolute forms are kept side by side, unvalidated.
   */
  public WebPageUrl(String relativePath, String absolutePath) {
    this.relativePath = relativePath;
    this.absolutePath = absolutePath;
  }
}
