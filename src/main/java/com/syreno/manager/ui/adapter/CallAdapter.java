/*
 * Shows call records in a RecyclerView, each row giving the caller's name or number, the latest
 * note, the received and follow-up times, an optional status chip and the assignee. submit
 * replaces the whole list and redraws it. setShowStatusChip changes one flag that every row reads
 * through the outer adapter, so toggling it rebinds all rows. A tap on a row or on its view button
 * passes that row's call to the listener given at construction.
 */
package com.syreno.manager.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syreno.manager.R;
import com.syreno.manager.network.dto.CallDto;
import com.syreno.manager.network.dto.StatusDto;
import com.syreno.manager.util.Formatters;

import java.util.ArrayList;
import java.util.List;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.CallViewHolder> {

    public interface OnCallClickListener {
        void onOpen(CallDto call);
    }

    /**
     * The adapter's own list: submit copies references into it, so later changes to the caller's
     * list do not reach the rows until the next submit.
     */
    private final List<CallDto> items = new ArrayList<>();
    private final OnCallClickListener listener;
    /**
     * Starts false, so status chips stay hidden until a caller turns them on.
     */
    private boolean showStatusChip = false;

    public CallAdapter(OnCallClickListener listener) {
        this.listener = listener;
    }

    public void submit(List<CallDto> calls) {
        items.clear();
        if (calls != null) {
            items.addAll(calls);
        }
        // There is no diffing, so every visible row is rebound after each submit.
        notifyDataSetChanged();
    }

    public void setShowStatusChip(boolean showStatusChip) {
        this.showStatusChip = showStatusChip;
        notifyDataSetChanged();
    }

    public List<CallDto> getItems() {
        // Returns a copy, so callers can read the current rows but cannot change the adapter's
        // list.
        return new ArrayList<>(items);
    }

    @NonNull
    @Override
    public CallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call, parent, false);
        return new CallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CallViewHolder holder, int position) {
        CallDto call = items.get(position);
        holder.bind(call, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Not static, so bindStatus can read the adapter's showStatusChip flag.
     */
    class CallViewHolder extends RecyclerView.ViewHolder {
        private final TextView primaryTitle;
        private final TextView secondaryTitle;
        private final TextView callNote;
        private final TextView callTime;
        private final ImageButton viewButton;
        private final TextView callStatus;
        private final TextView callAssignee;

        CallViewHolder(@NonNull View itemView) {
            super(itemView);
            primaryTitle = itemView.findViewById(R.id.primaryTitle);
            secondaryTitle = itemView.findViewById(R.id.secondaryTitle);
            callNote = itemView.findViewById(R.id.callNote);
            callTime = itemView.findViewById(R.id.callTime);
            viewButton = itemView.findViewById(R.id.viewButton);
            callStatus = itemView.findViewById(R.id.callStatus);
            callAssignee = itemView.findViewById(R.id.callAssignee);
        }

        void bind(CallDto call, OnCallClickListener listener) {
            String number = call.incoming_number != null ? call.incoming_number : "Unknown";
            // A non-empty contact name becomes the title and the number moves below it; otherwise
            // the number is the title. Visibility is set on both paths because a recycled row may
            // still hide secondaryTitle from an earlier item.
            if (call.contact_name != null && !call.contact_name.isEmpty()) {
                primaryTitle.setText(call.contact_name);
                secondaryTitle.setText(number);
                secondaryTitle.setVisibility(View.VISIBLE);
            } else {
                primaryTitle.setText(number);
                secondaryTitle.setVisibility(View.GONE);
            }

            String note = call.latest_note != null && !call.latest_note.isEmpty() ? call.latest_note : "No note yet";
            callNote.setText(note);

            // A missing received time shows as "--". When a follow-up exists, it is appended,
            // giving "<received> · Follow-up <follow-up>".
            String time = Formatters.formatDateTime(call.received_at);
            if (call.follow_up_at != null && !call.follow_up_at.isEmpty()) {
                time += " · Follow-up " + Formatters.formatDateTime(call.follow_up_at);
            }
            callTime.setText(time);

            bindStatus(call.status);

            // Falls back to the unassigned string when there is no assignee or the assignee has no
            // name. Blocked calls get the blocked label appended after " · ".
            String assigneeName = call.assigned_caller != null && call.assigned_caller.name != null
                    ? call.assigned_caller.name
                    : itemView.getContext().getString(R.string.report_unassigned);
            if (call.is_blocked) {
                assigneeName = assigneeName + " · " + itemView.getContext().getString(R.string.blocked_label);
            }
            callAssignee.setText(itemView.getContext().getString(R.string.assigned_to_label) + ": " + assigneeName);

            // A single listener instance serves both the whole row and the view button, so both
            // open the same call.
            View.OnClickListener click = v -> listener.onOpen(call);
            itemView.setOnClickListener(click);
            viewButton.setOnClickListener(click);
        }

        private void bindStatus(StatusDto status) {
            // Hidden when the adapter flag is off or the call has no status.
            if (!showStatusChip || status == null) {
                callStatus.setVisibility(View.GONE);
                return;
            }

            callStatus.setVisibility(View.VISIBLE);
            callStatus.setText(status.name);
            // mutate gives this row its own drawable state, so the tint does not spread to other
            // rows that use the same background resource.
            Drawable background = DrawableCompat.wrap(callStatus.getBackground().mutate());
            // A status color that cannot be parsed falls back to primaryAccent.
            int color = Formatters.parseColorOrDefault(callStatus.getContext(),
                    status.color,
                    R.color.primaryAccent);
            DrawableCompat.setTint(background, color);
            callStatus.setBackground(background);
        }
    }
}
