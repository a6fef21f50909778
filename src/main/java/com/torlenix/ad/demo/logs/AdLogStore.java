package com.torlenix.ad.demo.logs;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Abstraction for storing log entries independently of view lifecycles.
 */
public interface AdLogStore {

    /**
     * Implementations should return a non-null list, empty when nothing is stored.
     */
    @NonNull
    List<CallbackLogAdapter.CallbackLogEntry> getEntries();

    void addEntry(@NonNull CallbackLogAdapter.CallbackLogEntry entry);

    void clear();
}
