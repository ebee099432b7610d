/*
 * A PageClickListener fixed to the page name "affiliate". All of its behaviour comes from the
 * superclass.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class AffiliateClickListener extends PageClickListener {

    public AffiliateClickListener(MainActivity activity) {
        super(activity, "affiliate");
    }
}
