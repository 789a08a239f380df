// Stand-in for IronSource's rewarded placement (see com.ironsource.mediationsdk.IronSource); no ad
// is ever rewarded here, so it carries nothing.
package com.ironsource.mediationsdk.model;

public class Placement {}
