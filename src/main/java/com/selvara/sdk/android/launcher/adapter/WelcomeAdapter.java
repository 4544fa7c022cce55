/*
 * Builds ViewPager pages for welcome screens from a list of items, one page per item. Each page
 * takes its background color, image, title and description from its item. The last page also shows
 * a button that opens MainActivity asking it to activate a trial, then closes the current
 * activity.
 */
package com.selvara.sdk.android.launcher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.selvara.reader.R;
import com.selvara.sdk.android.launcher.activity.MainActivity;
import com.selvara.sdk.android.launcher.model.Welcome_items;

import java.util.ArrayList;

public class WelcomeAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<Welcome_items> items;

    public WelcomeAdapter(Context context, ArrayList<Welcome_items> item){
        this.context=context;
        items=item;
        // This single inflater is reused for every page.
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == ((View)obj);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,@NonNull Object object) {
        // This undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView=inflater.inflate(R.layout.welcome_page_item, container, false);
        RelativeLayout introLayout=itemView.findViewById(R.id.intro_layout);
        Button activateCoupon=itemView.findViewById(R.id.activate_trial_coupon);
        ImageView image=itemView.findViewById(R.id.welcome_image);
        TextView title=itemView.findViewById(R.id.welcome_title);
        TextView description=itemView.findViewById(R.id.welcome_description);
        TextView condition=itemView.findViewById(R.id.welcome_condition);
        // The item's color must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
        // string throws IllegalArgumentException.
        introLayout.setBackgroundColor(Color.parseColor(items.get(position).getColor()));
        image.setImageResource(items.get(position).getImage());
        title.setText(items.get(position).getTitle());
        description.setText(items.get(position).getDescription());
        // The condition text is shown only on the page whose title equals the auto_update_ebooks
        // string resource, so changing either text changes which page shows it.
        if(items.get(position).getTitle().equals(context.getString(R.string.auto_update_ebooks))){
            condition.setVisibility(View.VISIBLE);
        }else{
            condition.setVisibility(View.GONE);
        }

        // Only the final page, index getCount() - 1, shows the trial button.
        if(position==getCount()-1){
            activateCoupon.setVisibility(View.VISIBLE);
            activateCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("activate_trial", "yes");
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and
                    // removes the activities above it, rather than stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
            });
        }else{
            activateCoupon.setVisibility(View.GONE);
        }
        container.addView(itemView);
        return itemView;
    }
}
