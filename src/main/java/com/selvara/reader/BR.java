package com.selvara.reader;

/**
 * Ids of the data-binding variables (the data-binding compiler would generate this class); the
 * bindings' setVariable and notifyPropertyChanged use these numbers.
 */
public class BR {
    public static final int _all = 0;
    public static final int book = 1;
    public static final int publication = 3;
    public static final int viewModel = 4;
}
