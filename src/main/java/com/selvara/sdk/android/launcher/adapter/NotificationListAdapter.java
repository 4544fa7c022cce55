package com.selvara.sdk.android.launcher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.Notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Binds server notifications into rows showing title, description, short date, an unread dot and
 * an action icon; row taps are reported by position.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Notification> notifications;
    private final OnItemClickListener itemClickListener;
    private RelativeLayout.LayoutParams itemLayoutParams;
    /**
     * Used only for the left margin computed when a holder is built, until setWidth replaces it.
     */
    private int listWidth = 900;

    public NotificationListAdapter(Context context, ArrayList<Notification> notifications, OnItemClickListener itemClickListener) {
        this.context = context;
        this.notifications = notifications;
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder built for one row is never reused for a
        // different position.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // An exception anywhere in binding, such as malformed JSON in the data, stops binding at
        // that point and is only printed.
        try {
            final Notification notification = notifications.get(position);

            holder.titleView.setText(notification.getTitle());
            holder.descriptionView.setText(notification.getDesciption());


            // The output is the day plus the stand-alone abbreviated month name in the default
            // locale.
            SimpleDateFormat sd = new SimpleDateFormat("dd LLL");
            SimpleDateFormat old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            try {
                // If the stored date does not match this pattern, the date view keeps its current
                // text.
                Date date = old.parse(notification.getDate_created());
                String newDate = sd.format(date);
                holder.dateView.setText(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Status "0" marks the notification unread; any other value hides the dot but keeps
            // its space.
            if (notification.getStatus().equals("0")) {
                holder.newDot.setVisibility(View.VISIBLE);
            } else {
                holder.newDot.setVisibility(View.INVISIBLE);
            }
            // The data field must be a JSON object; "additionalData" inside it is parsed again
            // from its string form.
            JSONObject notificatgionData = new JSONObject(notification.getData());
            JSONObject additionalData = null;
            String action = null;

            if (notificatgionData.has("additionalData")) {
                additionalData = new JSONObject(notificatgionData.getString("additionalData"));
                if (additionalData.has("action")) {
                    action = additionalData.getString("action");
                }

                // The icon is only loaded when the notification names an action
                if (action != null) {
                    int drawable;
                    switch (action) {
                        case "version":
                            drawable = R.drawable.notification_icon_update_app;
                            break;
                        case "amendment":
                            drawable = R.drawable.notification_icon_update_book;
                            break;
                        case "password":
                            drawable = R.drawable.notification_icon_update_password;
                            break;
                        case "book":
                            drawable = R.drawable.notification_icon_book;
                            break;
                        case "subscription":
                            drawable = R.drawable.notification_icon_sub_expiry;
                            break;
                        default:
                            drawable = R.drawable.ic_launcher;
                            break;
                    }

                    // An unrecognised action still gets the launcher icon; with no action the icon
                    // view is left as inflated.
                    Glide.with(context)
                            .asBitmap()
                            .load(drawable)
                            .placeholder(R.drawable.ic_launcher)
                            .into(holder.iconView);
                }
            }

            holder.rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A description showing exactly two lines is treated as collapsed: expand to
                    // unlimited lines and turn the arrow 90 degrees, otherwise collapse back to
                    // two.
                    if (holder.descriptionView.getLineCount() == 2) {
                        holder.descriptionView.setMaxLines(Integer.MAX_VALUE);
                        holder.rightArrow.animate().rotation(90f).start();
                    } else {
                        holder.descriptionView.setMaxLines(2);
                        holder.rightArrow.animate().rotation(0f).start();
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the view is changed here; the model status is untouched, so a rebind
                    // with status "0" shows the dot again.
                    holder.newDot.setVisibility(View.GONE);
                    itemClickListener.onItemClick(position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Nullable
    @Override
    public MyViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_adapter_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Sets a left margin from the list width and column count. With width 900, number 5 and
     * density 2: 900 - 5 * 46 = 670, and 670 / 5 = 134 pixels.
     */
    public void setWidth(int width, int number) {
        if(number == 3) {
            width = 400;
        }

        this.listWidth = width;
        int total_margin = (int) (width - number * (AppController.getMatrics(context).density * 23.0F));
        int leftMargin = (int) (total_margin) / number;
        itemLayoutParams.setMargins(leftMargin, 0, 0, 0);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descriptionView;
        TextView dateView;
        ImageView newDot;
        RelativeLayout itemRow;
        ImageView iconView;
        ImageView rightArrow;

        private MyViewHolder(final View itemView) {
            super(itemView);
            itemRow = itemView.findViewById(R.id.itemRow);
            iconView = itemView.findViewById(R.id.iconView);
            newDot = (ImageView) itemView.findViewById(R.id.new_dot);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            dateView = (TextView) itemView.findViewById(R.id.date);
            rightArrow = (ImageView) itemView.findViewById(R.id.right_arrow);

            // Same margin formula as setWidth with five columns and the current listWidth.
            int leftMargin = (int) (listWidth - AppController.getMatrics(context).density * 23.0F * 5.0F) / 5;

            itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMargins(leftMargin, 0, 0, 0);
        }
    }
}
