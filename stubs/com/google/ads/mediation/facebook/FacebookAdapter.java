// Stand-in for the Facebook mediation adapter of Google Mobile Ads (named in network extras only).
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
