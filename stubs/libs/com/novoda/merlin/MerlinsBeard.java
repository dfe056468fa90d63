// Stand-in for Merlin (com.novoda.merlin), which is not served here: see Merlin.java.
package com.novoda.merlin;

import android.content.Context;

/**
 * Merlin's on-demand connectivity helper; the app builds one and hands it to its snackbar presenter.
 */
public class MerlinsBeard {

    private MerlinsBeard() {
    }

    public static class Builder {

        public MerlinsBeard build(Context context) {
            return new MerlinsBeard();
        }
    }
}
