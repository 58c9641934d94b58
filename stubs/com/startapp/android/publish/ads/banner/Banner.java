// Stand-in for StartApp's Banner (com.startapp.android.publish.ads.banner): a plain, empty View; no network.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {

    public Banner(Context context) {
        super(context);
    }
}
