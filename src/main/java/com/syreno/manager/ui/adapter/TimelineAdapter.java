/*
 * Shows a call's status-change log as a display-only timeline. Each row gives the status name on a
 * background tinted with the status color, the formatted time, the note and who made the change.
 * submit replaces all entries and redraws them, and rows have no click handling.
 */
package com.syreno.manager.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.manager.R;
import com.syreno.manager.network.dto.StatusLogDto;
import com.syreno.manager.util.Formatters;

import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.LogViewHolder> {

    private final List<StatusLogDto> items = new ArrayList<>();

    public void submit(List<StatusLogDto> logs) {
        items.clear();
        if (logs != null) {
            items.addAll(logs);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline, parent, false);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        StatusLogDto log = items.get(position);
        holder.bind(log);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class LogViewHolder extends RecyclerView.ViewHolder {
        private final TextView logStatus;
        private final TextView logWhen;
        private final TextView logNote;
        private final TextView logActor;

        LogViewHolder(@NonNull View itemView) {
            super(itemView);
            logStatus = itemView.findViewById(R.id.logStatus);
            logWhen = itemView.findViewById(R.id.logWhen);
            logNote = itemView.findViewById(R.id.logNote);
            logActor = itemView.findViewById(R.id.logActor);
        }

        void bind(StatusLogDto log) {
            if (log.status != null) {
                logStatus.setText(log.status.name);
                // mutate gives this row its own drawable state, so tinting it leaves other
                // timeline rows unchanged. An unparseable color falls back to primaryAccent.
                Drawable background = DrawableCompat.wrap(logStatus.getBackground().mutate());
                int color = Formatters.parseColorOrDefault(logStatus.getContext(),
                        log.status.color,
                        R.color.primaryAccent);
                DrawableCompat.setTint(background, color);
                logStatus.setBackground(background);
            } else {
                logStatus.setText("Update");
                // A recycled row drops the tint of the entry it showed before.
                DrawableCompat.setTintList(logStatus.getBackground(), null);
            }
            // A missing timestamp shows as "--" through formatDateTime.
            logWhen.setText(Formatters.formatDateTime(log.created_at));
            logNote.setText(log.note != null && !log.note.isEmpty() ? log.note : "No notes added");
            // Entries without an actor read "System". Otherwise the actor's name is used, or
            // "Unknown" if it is null, and " • " plus the type is added only when the type is
            // non-empty. A named actor with a null type therefore shows just the name.
            String actor = "System";
            if (log.actor != null) {
                String type = log.actor.type != null ? log.actor.type : "";
                actor = (log.actor.name != null ? log.actor.name : "Unknown")
                        + (!type.isEmpty() ? " • " + type : "");
            }
            logActor.setText(actor);
        }
    }
}
