/*
 * Lists callers with their name, phone number and an active or inactive badge. submit replaces the
 * list and redraws every row. Each row wires only its edit button, which hands that row's caller
 * to the listener given at construction. The rest of the row has no click handling.
 */
package com.syreno.manager.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.manager.R;
import com.syreno.manager.network.dto.CallerDto;

import java.util.ArrayList;
import java.util.List;

public class CallerAdapter extends RecyclerView.Adapter<CallerAdapter.CallerViewHolder> {

    public interface CallerActionListener {
        void onEdit(CallerDto caller);
    }

    /**
     * Filled only by submit, which clears it and copies the given references, so a null argument
     * leaves the list empty.
     */
    private final List<CallerDto> callers = new ArrayList<>();
    private final CallerActionListener listener;

    public CallerAdapter(CallerActionListener listener) {
        this.listener = listener;
    }

    public void submit(List<CallerDto> data) {
        callers.clear();
        if (data != null) {
            callers.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CallerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_caller, parent, false);
        return new CallerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CallerViewHolder holder, int position) {
        holder.bind(callers.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return callers.size();
    }

    static class CallerViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView phoneView;
        private final TextView statusView;
        /**
         * Kept as a plain View because only its click listener is used.
         */
        private final View editButton;

        CallerViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.callerName);
            phoneView = itemView.findViewById(R.id.callerPhone);
            statusView = itemView.findViewById(R.id.callerStatus);
            editButton = itemView.findViewById(R.id.editCallerButton);
        }

        void bind(CallerDto caller, CallerActionListener listener) {
            nameView.setText(caller.name);
            phoneView.setText(caller.phone);
            // The badge text and background both follow the active flag and are set on every bind,
            // so a recycled row never keeps the previous caller's look.
            statusView.setText(caller.active ? "Active" : "Inactive");
            statusView.setBackgroundResource(caller.active ? R.drawable.bg_toggle_active : R.drawable.bg_toggle_inactive);
            // The lambda captures the caller bound now, so a recycled row always edits the caller
            // it currently shows.
            editButton.setOnClickListener(v -> listener.onEdit(caller));
        }
    }
}
