// Stand-in for an unidentified third-party SDK that MainActivity starts: it does nothing.
package com.b.a;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    public static void e() {
    }
}
