/*
 * Shows the popular video list as rows with a thumbnail, a title and a favourite icon, reading
 * every row straight from the static PopularFragment.populerVideoList rather than from a list of
 * its own. onBindViewHolder loads the thumbnail with Glide and toggles favourites in the database
 * from ApplicationController.getWritableDatabasefav(), keyed by each item's getVideo() value.
 * Thumbnail taps go through static listener fields, so the listener set last is shared by every
 * instance. format turns a count into a short string with a k, M, G, T, P or E suffix.
 */
package com.evrifen.dailyearnmoney.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.LatestVideoClickListnerfav;
import com.evrifen.dailyearnmoney.listner.PopulerClickListner;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.videofragment.PopularFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class PupulerAdapter extends RecyclerView.Adapter<PupulerAdapter.ViewHolder> {
    Context context;
    /**
     * Static, so one call to setPopulerClickListner sets it for every instance; it must be set
     * before a thumbnail is tapped, because the tap handler calls it directly.
     */
    static PopulerClickListner<ArrayList<VideoListResponce.Array>,Integer> populerClickListner1;
    static LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>,Integer> latestVideoClickListnerfav1;
    View itemView;
    Preferenc preferenc;
    Boolean isSearch,isDowloadedVideo,isLatest,ispopular,isCategory,relatedVideo,categoryVideo;
    /**
     * Maps each power of 1000 to its suffix; a TreeMap lets format use floorEntry to find the
     * largest power not above a value.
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

    public PupulerAdapter(Context context) {
        this.context = context;
        preferenc = new Preferenc(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sing_item_populer_video,viewGroup,false);
      return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        Glide.with(context).load(PopularFragment.populerVideoList.get(i).getImage()).into(viewHolder.imgThumbVideo);
        viewHolder.txtVideoTitle.setText(PopularFragment.populerVideoList.get(i).getName());

        // The icon is chosen again on every bind from the database, because a recycled holder
        // still shows the icon of the row it held before.
        if (ApplicationController.getWritableDatabasefav().checkIsFav(PopularFragment.populerVideoList.get(i).getVideo())) {
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));

        } else {
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
        }

        // The tap checks the database again instead of trusting the icon, then flips both the
        // stored state and the icon; removal goes by the video key, while adding stores the whole
        // item.
        viewHolder.imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationController.getWritableDatabasefav().checkIsFav(PopularFragment.populerVideoList.get(i).getVideo())) {

                    ApplicationController.getWritableDatabasefav().deleteFav(PopularFragment.populerVideoList.get(i).getVideo());
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));

                } else {
                    ApplicationController.getWritableDatabasefav().addtofavdata(PopularFragment.populerVideoList.get(i));

                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));

                }

            }


        });
    }

    @Override
    public int getItemCount() {
        // The count follows the static list, so the RecyclerView only matches that list after a
        // notify call on this adapter.
        return PopularFragment.populerVideoList.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imgThumbVideo;
        private ImageView imgfav;
        public static LinearLayout native_faceBookAdd;
        private TextView txtVideoTitle,txtDownloads,txtViews,txtLikes;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgThumbVideo = itemView.findViewById(R.id.imgThumbVideo);
            imgfav = itemView.findViewById(R.id.imgfav);
            txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
            txtDownloads = itemView.findViewById(R.id.txtDownloads);
            txtViews = itemView.findViewById(R.id.txtViews);
            txtLikes = itemView.findViewById(R.id.txtLikes);


            imgThumbVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's current row, so the listener receives
                    // the whole shared list plus the tapped index.
                    populerClickListner1.onClickPopulerVideos(PopularFragment.populerVideoList,getAdapterPosition());
                }
            });

            imgfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    latestVideoClickListnerfav1.onClickLatestVideosfav(PopularFragment.populerVideoList,getAdapterPosition());

                }
            });


        }
    }

    public void setPopulerClickListner(PopulerClickListner<ArrayList<VideoListResponce.Array>,Integer> populerClickListner){
        // Instance method writing a static field, so the new listener replaces the old one for
        // every PupulerAdapter.
        populerClickListner1 = populerClickListner;
    }

    public static void setLatestVideoClickListnerfav(LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>,Integer> latestVideoClickListnerfav){
        latestVideoClickListnerfav1 = latestVideoClickListnerfav;
    }

    /**
     * Returns the integer part plus a suffix: for 1234, floorEntry gives 1000 and k, 1234 / 100 =
     * 12, 12 / 10 = 1, so "1k"; 15600000 gives 156, then "15M". Values below 1000 come back as
     * plain digits, and negative values get a minus before the formatted magnitude.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by divideBy / 10 keeps one extra digit, which the next line's division by 10
        // drops again, so the result is truncated, never rounded: 1999 gives "1k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        return (truncated / 10) + suffix;
    }
}
