/*
 * Binds a RecyclerView to a CallbackLogAdapter and keeps an optional empty-state view and an
 * optional AdLogStore in step with the adapter's list. Construction attaches the list, reloads any
 * stored entries, then sets the empty view's visibility. Each mutator changes the adapter first,
 * mirrors the change into the store when one exists, then refreshes the empty view. All of them
 * except clear then schedule a scroll to the last row.
 */
package com.torlenix.ad.demo.logs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlenix.ad.demo.logs.CallbackLogAdapter.CallbackLogEntry;

import java.util.List;

/**
 * Handles the setup and management of a log entry area. Entries can optionally be mirrored into
 * an {@link AdLogStore} so they can be restored when the controller is recreated.
 */
public class AdLogController {

    private final RecyclerView recyclerView;
    private final View emptyView;
    private final CallbackLogAdapter adapter = new CallbackLogAdapter();
    private final String defaultTitle;
    /**
     * Null when no persistence is wanted, so every store call below is guarded on it.
     */
    private final AdLogStore logStore;

    public AdLogController(@NonNull RecyclerView recyclerView,
                           @Nullable View emptyView,
                           @NonNull String defaultTitle,
                           @Nullable AdLogStore logStore) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.defaultTitle = defaultTitle;
        this.logStore = logStore;
        // Order matters: the adapter must be attached before restoring, and the empty state is
        // computed last so it reflects any restored rows.
        setupRecyclerView();
        restorePersistedLogs();
        updateEmptyState();
    }

    public AdLogController(@NonNull RecyclerView recyclerView,
                           @Nullable View emptyView,
                           @NonNull String defaultTitle) {
        this(recyclerView, emptyView, defaultTitle, null);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void restorePersistedLogs() {
        if (logStore == null) {
            return;
        }
        List<CallbackLogEntry> stored = logStore.getEntries();
        if (stored == null || stored.isEmpty()) {
            return;
        }
        // Stored entries go only to the adapter, because writing them back to the store would
        // duplicate them there.
        adapter.replaceAll(stored);
        scrollToLatest();
    }

    public CallbackLogEntry append(@NonNull String message,
                                   @NonNull CallbackLogAdapter.LogLevel level) {
        return append(defaultTitle, message, level);
    }

    /**
     * The title falls back through resolveTitle, the timestamp is taken now, and the entry is
     * persisted; the same instance is returned to the caller.
     */
    public CallbackLogEntry append(@Nullable String title,
                                   @NonNull String message,
                                   @NonNull CallbackLogAdapter.LogLevel level) {
        CallbackLogEntry entry = new CallbackLogEntry(
                resolveTitle(title),
                message,
                level,
                System.currentTimeMillis());
        appendEntry(entry, true);
        return entry;
    }

    /**
     * Entries passed in whole are shown but not written to the store, unlike the two overloads
     * that build an entry.
     */
    public void append(@NonNull CallbackLogEntry entry) {
        appendEntry(entry, false);
    }

    private void appendEntry(@Nullable CallbackLogEntry entry, boolean persist) {
        if (entry == null) {
            return;
        }
        adapter.addEntry(entry);
        if (persist && logStore != null) {
            logStore.addEntry(entry);
        }
        updateEmptyState();
        scrollToLatest();
    }

    /**
     * Rebuilds the store from scratch to match the adapter. With a null list both end up empty;
     * with three entries the store is cleared and then receives those three in order.
     */
    public void setEntries(@Nullable List<CallbackLogEntry> entries) {
        adapter.replaceAll(entries);
        if (logStore != null) {
            logStore.clear();
            if (entries != null) {
                for (CallbackLogEntry entry : entries) {
                    logStore.addEntry(entry);
                }
            }
        }
        updateEmptyState();
        scrollToLatest();
    }

    public void clear() {
        adapter.clear();
        if (logStore != null) {
            logStore.clear();
        }
        updateEmptyState();
    }

    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    private void updateEmptyState() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void scrollToLatest() {
        // The scroll is posted so it runs after the current call returns. The count is read only
        // when the task runs, so each posted task scrolls to whatever row is last at that moment.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int count = adapter.getItemCount();
                if (count > 0) {
                    recyclerView.smoothScrollToPosition(count - 1);
                }
            }
        });
    }

    private String resolveTitle(@Nullable String title) {
        // Example: with defaultTitle "Ads", a null title gives "Ads". If defaultTitle is also null
        // the result is the empty string, which the adapter treats as no title and hides.
        return title != null ? title : defaultTitle != null ? defaultTitle : "";
    }
}
