// Stand-in for StartApp's Ad (com.startapp.android.publish.adsCommon): the ad handed to StartApp listeners.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
