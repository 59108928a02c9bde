/* Stand-in for the AppLovin MAX SDK: a loaded ad (never created, as no ad ever fills). */
package com.applovin.mediation;

public interface MaxAd {
}
