package com.selvara.sdk.android.launcher.utility;

/**
 * Parser for web service answers. BookMethods keeps one instance and calls none of its members;
 * the answers are parsed with org.json where they arrive.
 */
public class JSONParser {
}
