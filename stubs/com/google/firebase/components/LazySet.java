// Stand-in for the SDK component runtime's set of deferred providers (not served): providers wait until actualSet holds the values.
package com.google.firebase.components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.Provider;

public class LazySet {
    public volatile Set<Provider> providers = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> actualSet;
}
