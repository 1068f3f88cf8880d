/*
 * An empty public class in the adapter package, with no fields or methods.
 */
package com.lc.jiwo.app.adapter;

public class Test {
}
