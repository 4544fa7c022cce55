/*
 * Lists subscription plans, each row showing the product name, expiry, plan type, a Free Trial tag
 * and an icon. Glide loads the icon from APP_STORAGE/images and shows a placeholder while loading.
 * If that load fails, a second load of the same file at 200 by 300 goes into a hand-written
 * Target, which writes the result back over the file as PNG and shows it in the row. The view type
 * is the position, so holders are never shared between rows.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.AppController;
import com.selvara.sdk.android.launcher.model.Subscriptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.MyViewHolder> {
    private List<Subscriptions> subscriptions;
    private Context context;

    // Holder Class
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,descriptionView,planTypeView,infoView;
        ImageView iconView;

        public MyViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.subs_title_view);
            descriptionView=itemView.findViewById(R.id.subs_description_view);
            planTypeView=itemView.findViewById(R.id.subs_plan_type);
            infoView=itemView.findViewById(R.id.subs_info);
            iconView=itemView.findViewById(R.id.subs_icon_view);

        }
    }

    // Adapter Constructor
    public SubscriptionAdapter(Context context, List<Subscriptions> data) {
        this.context = context;
        this.subscriptions = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_list, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.titleView.setText(subscriptions.get(position).get_sub_products_name());


        // Expiry and plan lines are set only when present. Because the view type is the position,
        // the holder is never rebound to another subscription, so no other row's text can show
        // here.
        if (subscriptions.get(position).get_sub_expiry_date()!=null){
            holder.descriptionView.setText("Expires "+subscriptions.get(position).get_sub_expiry_date());
        }
        if(subscriptions.get(position).get_sub_plan_type()!=null){
            holder.planTypeView.setText("Plan: "+subscriptions.get(position).get_sub_plan_type());
        }
        // A trial status of exactly "1" shows Free Trial; any other value hides the label.
        if(subscriptions.get(position).get_sub_trial_status().equals("1")){
            holder.infoView.setText("Free Trial");
        }else {
            holder.infoView.setVisibility(View.GONE);
        }

        try {
            // The image name is appended after /images/ under APP_STORAGE. The same File serves
            // both loads and is also the file that gets written to.
            final File imageFile = new File(AppController.APP_STORAGE, "/images/" + subscriptions.get(position).get_sub_products_image());

            // The placeholder shows while loading. Returning false from both listener callbacks
            // leaves the target to Glide, so on success the bitmap reaches iconView by Glide's
            // default path.
            Glide.with(context)
                    .asBitmap()
                    .load(imageFile)
                    .placeholder(R.drawable.ic_launcher) // default image while loading
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            // On failure, a second request for the same file is started. The
                            // override gives Glide a fixed 200 by 300 size, so the Target's empty
                            // getSize is not needed to begin the load.
                            Glide.with(context)
                                    .asBitmap()
                                    .load(imageFile)
                                    .override(200, 300) // load a smaller version of the image
                                    .into(new com.bumptech.glide.request.target.Target<Bitmap>() {
                                        // Every lifecycle, placeholder and sizing callback is a
                                        // no-op; only onResourceReady acts.
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onStop() {

                                        }

                                        @Override
                                        public void onDestroy() {

                                        }

                                        @Override
                                        public void onLoadStarted(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {

                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // save the loaded bitmap to the image file and show it
                                            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                                                resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                holder.iconView.setImageBitmap(resource);
                                            }catch (IOException e){
                                                Log.i("Picasso", "picassoImageTarget IOException: " + e);
                                            }
                                        }

                                        @Override
                                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                                        }

                                        @Override
                                        public void getSize(@NonNull SizeReadyCallback cb) {

                                        }

                                        @Nullable
                                        @Override
                                        public Request getRequest() {
                                            return null;
                                        }

                                        @Override
                                        public void setRequest(@Nullable Request request) {

                                        }
                                    });

                            // Returning false lets Glide carry on with its normal failure handling
                            // on iconView while the second load runs.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded bitmap into iconView
                            // itself.
                            return false;
                        }
                    })
                    .into(holder.iconView);

        }  catch (Exception e){
            // Any exception while building the request is printed, and the row keeps whatever icon
            // it already had.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means onCreateViewHolder inflates a fresh row for each
        // position instead of reusing another row's holder.
        return position;
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }
}
