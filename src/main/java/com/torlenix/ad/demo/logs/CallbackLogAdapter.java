/*
 * Renders CallbackLogEntry rows in insertion order. Each row shows an optional title, the message,
 * an HH:mm:ss time and an indicator tinted by level. The owner changes the list only through
 * addEntry, replaceAll and clear, each of which sends the matching RecyclerView notification.
 * Binding adjusts the message margin for rows without a title, and a long press copies the row as
 * plain text to the clipboard and shows a toast.
 */
package com.torlenix.ad.demo.logs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlenix.ad.demo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * RecyclerView adapter that displays a rolling log of callback events. Each entry is associated
 * with a log level to provide semantic colouring.
 */
public class CallbackLogAdapter extends RecyclerView.Adapter<CallbackLogAdapter.LogViewHolder> {

    /**
     * Log level used to determine the indicator colour.
     */
    public enum LogLevel {
        /**
         * Any level not matched in tintIndicator, INFO included, uses the primary colour.
         */
        INFO,
        SUCCESS,
        WARNING,
        ERROR
    }

    /**
     * Immutable representation of a rendered callback entry.
     */
    public static class CallbackLogEntry {
        /**
         * The fields are final, but title may still be empty; an empty title hides the title view
         * when the row is bound.
         */
        public final String title;
        public final String message;
        public final LogLevel level;
        public final long timestamp;

        public CallbackLogEntry(@NonNull String title,
                                @NonNull String message,
                                @NonNull LogLevel level,
                                long timestamp) {
            this.title = title;
            this.message = message;
            this.level = level;
            this.timestamp = timestamp;
        }
    }

    private final List<CallbackLogEntry> entries = new ArrayList<>();
    /**
     * A 24-hour pattern built once with the default locale when the adapter is created, and shared
     * by binding and by the clipboard text.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_callback_log, parent, false);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LogViewHolder holder, int position) {
        CallbackLogEntry entry = entries.get(position);
        // Holders are recycled, so visibility and margin are set on every bind, not only when
        // hiding. Otherwise a titled row could keep the zero margin left by a row without a title.
        boolean hasTitle = !TextUtils.isEmpty(entry.title);
        holder.titleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        holder.messageLayoutParams.topMargin = hasTitle
                ? holder.defaultMessageTopMargin
                : 0;
        // messageLayoutParams is the view's own params object; setting it back requests a new
        // layout for the changed margin.
        holder.messageText.setLayoutParams(holder.messageLayoutParams);
        holder.titleText.setText(entry.title);
        holder.messageText.setText(entry.message);
        holder.timestampText.setText(timeFormat.format(new Date(entry.timestamp)));
        tintIndicator(holder, entry.level);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The position is read at click time rather than captured at bind time, because
                // inserts or replacements after binding can shift the row. NO_POSITION returns
                // false so the press is not consumed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                CallbackLogEntry clickedEntry = entries.get(position);
                copyEntryToClipboard(view, clickedEntry);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Adds a new log entry to the end of the list.
     */
    public void addEntry(@NonNull CallbackLogEntry entry) {
        entries.add(entry);
        // Notifies only the new last index: with three entries already present, the insert is
        // reported at index 3.
        notifyItemInserted(entries.size() - 1);
    }

    /**
     * Replaces the adapter contents with the provided entries.
     */
    public void replaceAll(@Nullable List<CallbackLogEntry> newEntries) {
        // A null or empty list leaves the adapter empty. The whole data set is reported as changed
        // because positions are not tracked one by one.
        entries.clear();
        if (newEntries != null && !newEntries.isEmpty()) {
            entries.addAll(newEntries);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears all entries.
     */
    public void clear() {
        entries.clear();
        notifyDataSetChanged();
    }

    /**
     * @return true when there is no log entry to render.
     */
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    private void tintIndicator(LogViewHolder holder, LogLevel level) {
        int colorRes;
        switch (level) {
            case SUCCESS:
                colorRes = R.color.success;
                break;
            case WARNING:
                colorRes = R.color.warning;
                break;
            case ERROR:
                colorRes = R.color.error;
                break;
            case INFO:
            default:
                colorRes = R.color.primary;
                break;
        }
        int color = ContextCompat.getColor(holder.itemView.getContext(), colorRes);
        // mutate() gives this view its own drawable state so tinting one row does not recolour
        // indicators in other rows that share the same background resource. The tinted drawable
        // is set back as the background, since wrap may return a new wrapper.
        Drawable drawable = DrawableCompat.wrap(holder.indicatorView.getBackground());
        drawable = drawable.mutate();
        DrawableCompat.setTint(drawable, color);
        holder.indicatorView.setBackground(drawable);
    }

    /**
     * Builds "title - message (time)" and drops the title part when it is empty. For example,
     * title "Load" and message "ok" at 14:05:09 gives "Load - ok (14:05:09)". It returns quietly
     * when no clipboard service is available.
     */
    private void copyEntryToClipboard(View view, CallbackLogEntry entry) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(entry.title)) {
            builder.append(entry.title).append(" - ");
        }
        builder.append(entry.message)
                .append(" (")
                .append(timeFormat.format(new Date(entry.timestamp)))
                .append(")");
        // "LogEntry" is the label attached to the clip.
        ClipData clip = ClipData.newPlainText("LogEntry", builder.toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, R.string.log_copy_success, Toast.LENGTH_SHORT).show();
    }

    static class LogViewHolder extends RecyclerView.ViewHolder {
        final View indicatorView;
        final TextView titleText;
        final TextView messageText;
        final TextView timestampText;
        final ViewGroup.MarginLayoutParams messageLayoutParams;
        /**
         * Captured once from the inflated layout, so rows with a title can restore it after a row
         * without one set it to zero.
         */
        final int defaultMessageTopMargin;

        LogViewHolder(View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.logIndicator);
            titleText = itemView.findViewById(R.id.logTitleText);
            messageText = itemView.findViewById(R.id.logMessageText);
            timestampText = itemView.findViewById(R.id.logTimestampText);
            messageLayoutParams = (ViewGroup.MarginLayoutParams) messageText.getLayoutParams();
            defaultMessageTopMargin = messageLayoutParams.topMargin;
        }
    }
}
