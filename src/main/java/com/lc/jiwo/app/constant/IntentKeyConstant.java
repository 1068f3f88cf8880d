package com.lc.jiwo.app.constant;

/**
 * Keys of the extras screens hand one another. KEY_DATA and KEY_BUNDLE_DATA can travel in the same
 * extras, so they differ.
 */
public class IntentKeyConstant {
    /** int page type read by BaseActivity and BaseFragment. */
    public static final String KEY_BUNDLE_PAGE_TYPE = "key_bundle_page_type";
    /** Serializable or String payload, BaseActivity.objData. */
    public static final String KEY_BUNDLE_DATA = "key_bundle_data";
    /** int type or String result. */
    public static final String KEY_DATA = "key_data";
}
