// Stand-in for the tab bar library's click listener: told the index of the tapped tab.
package com.srx.widget;

public interface f {
    void a(int position);
}
