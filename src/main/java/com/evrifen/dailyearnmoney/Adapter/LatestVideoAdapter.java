/*
 * Shows LatestFragment.latestVideoList as RecyclerView rows with a Glide thumbnail, a title and a
 * favourite icon that reads and toggles the favourites database reached through
 * ApplicationController. The adapter holds no list of its own, so the fragment's static list must
 * be filled before the adapter is attached and notified when it changes. Thumbnail taps go to a
 * static listener installed through a static setter, so it can be set before any adapter exists.
 * format turns a count into a short form with a magnitude suffix.
 */
package com.evrifen.dailyearnmoney.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.LatestVideoClickListner;
import com.evrifen.dailyearnmoney.listner.LatestVideoClickListnerfav;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.videofragment.LatestFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class LatestVideoAdapter extends RecyclerView.Adapter<LatestVideoAdapter.ViewHolder> {

    /**
     * Tag for the Log.e calls that record which favourite branch a bind took.
     */
    private static final String TAG = "LatestVideoAdapter";
    /**
     * The context this adapter uses for Glide and drawables.
     */
    Context context;
    Preferenc preferenc;

    /**
     * Static, so one listener of each kind serves every instance; the static setters replace them
     * for all.
     */
    static LatestVideoClickListner<ArrayList<VideoListResponce.Array>, Integer> latestVideoClickListner1;

    static LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer> latestVideoClickListnerfav1;

    /**
     * Ascending thresholds with suffix letters; format uses floorEntry to find the largest one at
     * or below a value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public LatestVideoAdapter(Context context) {
        this.context = context;
        this.preferenc = new Preferenc(context);
    }

    @NonNull
    @Override
    public LatestVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // One layout for every viewType; attachToRoot is false because RecyclerView attaches the
        // row itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sing_item_latest_video, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // Each entry must be non-null, because it is used here without a check.
        Glide.with(context)
                .load((LatestFragment.latestVideoList.get(position)).getImage())
                .into(viewHolder.imgThumbVideo);
        viewHolder.txtVideoTitle.setText(LatestFragment.latestVideoList.get(position).getName());
        
///favoutite hide and show


        if (ApplicationController.getWritableDatabasefav().checkIsFav(LatestFragment.latestVideoList.get(position).getVideo())) {
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));
            Log.e(TAG, "datafav: ");
                } else{
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
            Log.e(TAG, "dataunfavourite: ");
        }

        // This handler replaces the favourite listener set in the ViewHolder constructor, because
        // a View keeps only one OnClickListener. It uses the position captured at bind time, which
        // stays correct only while the row is rebound after every list change.
        viewHolder.imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///isfavourite check add
                if (ApplicationController.getWritableDatabasefav().checkIsFav(LatestFragment.latestVideoList.get(position).getVideo())) {
                    ApplicationController.getWritableDatabasefav().deleteFav(LatestFragment.latestVideoList.get(position).getVideo());
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
                } else{
                    ApplicationController.getWritableDatabasefav().addtofavdata(LatestFragment.latestVideoList.get(position));
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the size of the fragment's static list.
        return LatestFragment.latestVideoList.size();
    }


    /**
     * A static nested class holds no adapter reference, so its listeners reach the list and
     * callbacks only through static fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        FrameLayout layoutItemClicked;
        ImageView imgThumbVideo, imgfav;
        TextView txtVideoTitle, txtDownloads, txtViews, txtLikes;
        public LinearLayout LinearData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItemClicked = itemView.findViewById(R.id.layoutItemClicked);
            imgThumbVideo = itemView.findViewById(R.id.imgThumbVideo);
            imgfav = itemView.findViewById(R.id.imgfav);
            txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
            LinearData = itemView.findViewById(R.id.LinearData);
            txtDownloads = itemView.findViewById(R.id.txtDownloads);
            txtViews = itemView.findViewById(R.id.txtViews);
            txtLikes = itemView.findViewById(R.id.txtLikes);

            imgThumbVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list and the holder's current adapter position; the
                    // listener must already be set.
                    latestVideoClickListner1.onClickLatestVideos(LatestFragment.latestVideoList, getAdapterPosition());
                }
            });

            imgfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    latestVideoClickListnerfav1.onClickLatestVideosfav(LatestFragment.latestVideoList,getAdapterPosition());
                }
            });
        }
    }



    /**
     * Static setter, so the listener can be installed before any adapter is created, and it
     * applies to all of them.
     */
    public static void setLatestVideoClickListner(LatestVideoClickListner<ArrayList<VideoListResponce.Array>, Integer> latestVideoClickListner) {
        latestVideoClickListner1 = latestVideoClickListner;
    }
    public static void setLatestVideoClickListnerfav(LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer> latestVideoClickListnerfav) {
        latestVideoClickListnerfav1 = latestVideoClickListnerfav;
    }

    /**
     * Abbreviates a count to at most one decimal and a suffix. Values below 1000 are returned as
     * plain digits; negatives get a leading minus and are formatted by their absolute value.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Never null here, since value is at least 1000 and 1_000L is the smallest key. For
        // example, 1234 gives 1000 and "k".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For example, 1234 divided by 100 gives 12, and 12345 divided by 100 gives 123.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when truncated is below 100 and its last digit is non-zero. So
        // 12 gives "1.2k", 20 gives "2k" because 2.0 equals 2, and 123 gives "12k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
