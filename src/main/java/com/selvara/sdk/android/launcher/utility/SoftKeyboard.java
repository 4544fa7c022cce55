package com.selvara.sdk.android.launcher.utility;

/**
 * The login screen's soft keyboard helper. MainActivity declares a field of this type and calls
 * none of its members.
 */
public class SoftKeyboard {
}
