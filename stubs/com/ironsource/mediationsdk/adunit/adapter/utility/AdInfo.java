// Stand-in for IronSource's ad description (see com.ironsource.mediationsdk.IronSource); no ad ever
// loads here, so it carries nothing.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {}
