/*
 * Shows the items of the static CategoryVideoActivity.CatVideoList as rows, each with a thumbnail
 * loaded by Glide, a title and a favourite icon. The icon's state and its toggle use the
 * favourites database from ApplicationController.getWritableDatabasefav(), keyed by each item's
 * video value. Both click listeners are static fields, so setting one on any instance changes it
 * for every instance. format is a separate static helper that shortens a count with a magnitude
 * suffix.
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

import com.evrifen.dailyearnmoney.Activity.CategoryVideoActivity;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.CategoryVideoListClickListner;
import com.evrifen.dailyearnmoney.listner.LatestVideoClickListnerfav;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CategoryVideoListAdapter extends RecyclerView.Adapter<CategoryVideoListAdapter.ViewHolder> {
    Context context;
    View itemView;
    /**
     * Static: the last listener set through any adapter instance is the one used by all rows.
     */
    static CategoryVideoListClickListner<ArrayList<VideoListResponce.Array>, Integer> categoryVideoListClickListner;
    private static LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer> categoryVideoListClickListnerfav;
    Preferenc preferenc;

    public CategoryVideoListAdapter(Context context) {
        this.context = context;
        preferenc = new Preferenc(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sing_item_latest_video, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // The thumbnail and title are set only for a non-null item.
        if (CategoryVideoActivity.CatVideoList.get(position) != null) {
            Glide.with(context).load(CategoryVideoActivity.CatVideoList.get(position).getImage()).into(viewHolder.imgThumbVideo);
            viewHolder.txtVideoTitle.setText(CategoryVideoActivity.CatVideoList.get(position).getName());
        }
        // The icon is chosen from the database on every bind, so a recycled row shows the state of
        // its new item.
        if (ApplicationController.getWritableDatabasefav().checkIsFav(CategoryVideoActivity.CatVideoList.get(position).getVideo())) {
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));
        } else {
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
        }
        // A view keeps only one click listener, so this one replaces the listener set on imgfav in
        // the ViewHolder constructor once the row is bound.
        viewHolder.imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the favourite: it is deleted by its video value, or the whole item is
                // added, and the icon is switched to match.
                if (ApplicationController.getWritableDatabasefav().checkIsFav(CategoryVideoActivity.CatVideoList.get(position).getVideo())) {
                    ApplicationController.getWritableDatabasefav().deleteFav(CategoryVideoActivity.CatVideoList.get(position).getVideo());
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
                } else {
                    ApplicationController.getWritableDatabasefav().addtofavdata(CategoryVideoActivity.CatVideoList.get(position));
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the activity's static list, so changes to that list need a notify
        // call to appear.
        return CategoryVideoActivity.CatVideoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgThumbVideo, imgfav;
        private TextView txtVideoTitle, txtLikes, txtViews, txtDownloads;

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
                    // The position is read at tap time, so it reflects moves made since the row
                    // was bound.
                    categoryVideoListClickListner.onCliclCategory(CategoryVideoActivity.CatVideoList, getAdapterPosition());
                }
            });

            imgfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryVideoListClickListnerfav.onClickLatestVideosfav(CategoryVideoActivity.CatVideoList, getAdapterPosition());
                }
            });
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public static LinearLayout native_faceBookAdd;

        public HeaderViewHolder(View v) {
            super(v);

        }
    }

    public void setCategoryVideoListClickListner(CategoryVideoListClickListner<ArrayList<VideoListResponce.Array>, Integer> categoryVideoListClickListner) {
        CategoryVideoListAdapter.categoryVideoListClickListner = categoryVideoListClickListner;
    }

    public static void setLatestVideoClickListnerfav(LatestVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer> categoryVideoListClickListnerfav) {
        CategoryVideoListAdapter.categoryVideoListClickListnerfav = categoryVideoListClickListnerfav;
    }
    /**
     * Thresholds are sorted by key, so floorEntry returns the largest threshold not above the
     * value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<Long, String>();
    static {
        suffixes.put(1000L, "k");
        suffixes.put(1000000L, "M");
        suffixes.put(1000000000L, "G");
        suffixes.put(1000000000000L, "T");
        suffixes.put(1000000000000000L, "P");
        suffixes.put(1000000000000000000L, "E");
    }

    // Shortens a count with a magnitude suffix such as k or M
    public static String format(long value) {
        // Long.MIN_VALUE cannot be negated within a long, so it is raised by one before the sign
        // is handled.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value);
        // Example: 2,500,000 gives the entry 1,000,000 with "M".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();
        // Divides by a tenth of the unit to keep one extra digit: 2,500,000 / 100,000 = 25.
        long truncated = value / (divideBy / 10);
        // One decimal shows only below 10 of the unit and only when it is non-zero: 1500 gives
        // "1.5k", 15600 gives "15k".
        if (truncated < 100) {
            // Compares floating-point and integer division: 25 / 10d = 2.5 but 25 / 10 = 2, so
            // this returns "2.5M".
            boolean hasDecimal = truncated / 10d != truncated / 10;
            if (hasDecimal) {
                return (truncated / 10d) + suffix;
            }
        }
        // Example: 999,999 uses the k entry, giving 999,999 / 100 = 9,999, which is not below 100,
        // so 9,999 / 10 = 999 and the result is "999k".
        return (truncated / 10) + suffix;
    }
}
