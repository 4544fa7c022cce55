/*
 * Keeps a single process-wide map from Long keys to Readium Container objects, created eagerly and
 * reached through getInstance.
 */
package com.selvara.sdk.android.launcher.model;

import java.util.HashMap;
import java.util.Map;

import org.readium.sdk.android.Container;

/**
 * This is container class for Holder of all containers
 * 
 */
public class ContainerHolder {
    private final Map<Long, Container> containers = new HashMap<Long, Container>();

    private static final ContainerHolder INSTANCE = new ContainerHolder();

    public static ContainerHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The key must be a Long. An Integer 5 finds nothing even when Long 5 is stored, because
     * Long.equals matches only Long values.
     */
    public Container get(Object key) {
        return containers.get(key);
    }

    public Container put(Long key, Container value) {
        return containers.put(key, value);
    }

    public Container remove(Object key) {
        return containers.remove(key);
    }

}
