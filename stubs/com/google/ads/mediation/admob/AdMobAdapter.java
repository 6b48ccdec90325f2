// Stand-in for the AdMob mediation adapter: only its class names where a request's extras go.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
