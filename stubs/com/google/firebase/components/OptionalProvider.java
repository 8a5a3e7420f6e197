// Stand-in for the SDK component runtime's optional provider (not served): a handler waits until the delegate is given once.
package com.google.firebase.components;

import inject.Deferred;
import inject.Provider;

import b7.s_2;

public class OptionalProvider {
    public Deferred.DeferredHandler handler;
    public volatile Provider delegate = s_2.a;
}
