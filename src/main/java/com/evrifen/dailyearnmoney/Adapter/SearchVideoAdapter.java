/*
 * Shows search results as rows of a thumbnail and a title, reading each row from the static
 * SearchVideoListActivity.SearchVideoList. Every row inflates the same sing_item_latest_video
 * layout. A tap anywhere on a row sends the whole result list and the tapped index to a static
 * click listener set through setSearchVideoClickListner. format shortens large counts with a k to
 * E suffix in the same way as PupulerAdapter.format.
 */
package com.evrifen.dailyearnmoney.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.Activity.SearchVideoListActivity;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.SearchVideoClickListner;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.ViewHolder>
{

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    Context context;
    /**
     * Static, so the listener set last is shared by every instance, and it must be set before any
     * row is tapped.
     */
    static SearchVideoClickListner<ArrayList<VideoListResponce.Array>,Integer> searchVideoClickListner1;
    View itemView;
    Preferenc preferenc;
    Boolean isSearch,isDowloadedVideo,isLatest,ispopular,categoryVideo,relatedVideo;

    /**
     * Powers of 1000 keyed to their suffixes, searched with floorEntry by format.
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



    public SearchVideoAdapter(Context context) {
        this.context = context;

        preferenc = new Preferenc(context);


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sing_item_latest_video,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A null entry skips binding, so that holder's views stay as they were.
        if (SearchVideoListActivity.SearchVideoList.get(position) != null) {
            //bind data
            Glide.with(context).load(SearchVideoListActivity.SearchVideoList.get(position).getImage()).into(holder.imgThumbVideo);
            holder.txtVideoTitle.setText(SearchVideoListActivity.SearchVideoList.get(position).getName());
        }

    }

    @Override
    public int getItemCount() {
        // The count includes null entries, which still take up a row.
        return SearchVideoListActivity.SearchVideoList.size();
    }



    /**
     * Example: 2500000000 hits the G entry, 2500000000 / 100000000 = 25, 25 / 10 = 2, giving "2G";
     * -999 gives "-999", and 999 or less comes back as plain digits.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        return (truncated / 10) + suffix;
    }

    public void setSearchVideoClickListner(SearchVideoClickListner<ArrayList<VideoListResponce.Array>,Integer> searchVideoClickListner){
        // Writes the static field, so this replaces the listener for all instances.
        searchVideoClickListner1 = searchVideoClickListner;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgThumbVideo;

        private TextView txtVideoTitle,txtDownloads,txtViews,txtLikes;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgThumbVideo = itemView.findViewById(R.id.imgThumbVideo);

            txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
            txtDownloads = itemView.findViewById(R.id.txtDownloads);
            txtViews = itemView.findViewById(R.id.txtViews);
            txtLikes = itemView.findViewById(R.id.txtLikes);

            // The listener sits on the row's root view, so taps on the thumbnail or title also
            // reach it unless those child views are made clickable.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's index in the adapter at the moment of the
                    // tap.
                    searchVideoClickListner1.onClickSearchList(SearchVideoListActivity.SearchVideoList,getAdapterPosition());

                }
            });


        }
    }
}
