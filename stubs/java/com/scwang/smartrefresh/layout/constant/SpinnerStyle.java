// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (library not served): how the footer appears;
// Scale grows it in from nothing.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
