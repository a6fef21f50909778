/*
 * Holds log entries in memory inside a ViewModel, so an AdLogController built after the activity
 * is recreated can reload them through the AdLogStore methods.
 */
package com.torlenix.ad.demo.logs;

import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ViewModel that keeps log entries alive across activity recreations.
 */
public class AdLogViewModel extends ViewModel implements AdLogStore {

    private final List<CallbackLogAdapter.CallbackLogEntry> entries = new ArrayList<>();

    @NonNull
    @Override
    public List<CallbackLogAdapter.CallbackLogEntry> getEntries() {
        // Returns a copy, or the shared immutable empty list, so callers cannot change the stored
        // entries through the result.
        if (entries.isEmpty()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(entries);
    }

    @Override
    public void addEntry(@NonNull CallbackLogAdapter.CallbackLogEntry entry) {
        // Null entries are dropped without error.
        if (entry == null) {
            return;
        }
        entries.add(entry);
    }

    @Override
    public void clear() {
        entries.clear();
    }
}
