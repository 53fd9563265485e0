/*
 * Shows the static list Favorite_fragment.favarrayList as RecyclerView rows with a thumbnail, a
 * title and a favourite icon, reading, counting and removing through that shared list rather than
 * a copy. Tapping the icon toggles the item in the favourites database reached through
 * ApplicationController, keyed by its video value. Thumbnail taps go to a static listener that
 * must be set before a row is tapped.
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
import com.evrifen.dailyearnmoney.fragment.Favorite_fragment;
import com.evrifen.dailyearnmoney.listner.DownloadVideoClickListner;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.NavigableMap;
import java.util.TreeMap;

public class FragmentVideoAdapter  extends RecyclerView.Adapter<FragmentVideoAdapter.ViewHolder> {

    /**
     * Sorted thresholds from a thousand upward, each paired with its suffix letter, ready for
     * floorEntry lookups.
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

    Context context;
    Preferenc preferenc;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    View itemView;

    Boolean isLatest;
    Boolean categoryVideo;
    Boolean isDowloadedVideo;
    Boolean ispopular;
    Boolean relatedVideo;
    Boolean isSearch;

    /**
     * A static field shared by every instance; the instance setter below overwrites it for all
     * adapters of this class.
     */
    static DownloadVideoClickListner<ArrayList<VideoListResponce.Array>, Integer, View> datumIntegerViewDownloadVideoClickListner;


    public FragmentVideoAdapter(Context context) {
        this.context = context;
        preferenc = new Preferenc(context);
    }

    @NonNull
    @Override
    public FragmentVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The same item layout serves every viewType; the itemView field keeps only the latest
        // inflated row.
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sing_item_latest_video, viewGroup, false);
        return new FragmentVideoAdapter.ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // A null entry skips the thumbnail and title, but the favourite lookup below still reads
        // the same entry.
        if ((Favorite_fragment.favarrayList.get(position) != null)) {
            Glide.with(context)
                    .load((Favorite_fragment.favarrayList.get(position)).getImage())
                    .into(viewHolder.imgThumbVideo);

            viewHolder.txtVideoTitle.setText(Favorite_fragment.favarrayList.get(position).getName());
            viewHolder.LinearData.setVisibility(View.GONE);
        }
///favoutite hide and show
        if (ApplicationController.getWritableDatabasefav().checkIsFav(Favorite_fragment.favarrayList.get(position).getVideo())) {
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));
        } else{
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
        }

        // The ViewHolder here installs no favourite listener, so this handler is the only one.
        // Unfavouriting deletes the database record but leaves the item in favarrayList, so the
        // row stays until that list changes and the adapter is notified.
        viewHolder.imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///isfavourite check add
                int position = viewHolder.getAdapterPosition();
                if (ApplicationController.getWritableDatabasefav().checkIsFav(Favorite_fragment.favarrayList.get(position).getVideo())) {
                    ApplicationController.getWritableDatabasefav().deleteFav(Favorite_fragment.favarrayList.get(position).getVideo());
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
                } else{
                    ApplicationController.getWritableDatabasefav().addtofavdata(Favorite_fragment.favarrayList.get(position));
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // Size of the shared favourites list; outside changes need a notify call on this adapter
        // to appear.
        return Favorite_fragment.favarrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgThumbVideo,imgfav;
        private TextView txtVideoTitle, txtDownloads, txtViews, txtLikes;
        LinearLayout LinearData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgThumbVideo = itemView.findViewById(R.id.imgThumbVideo);
            imgfav = itemView.findViewById(R.id.imgfav);
            txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
            txtDownloads = itemView.findViewById(R.id.txtDownloads);
            txtViews = itemView.findViewById(R.id.txtViews);
            txtLikes = itemView.findViewById(R.id.txtLikes);
            LinearData = itemView.findViewById(R.id.LinearData);

            imgThumbVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the whole favourites list and the holder's current position to the
                    // static listener.
                    datumIntegerViewDownloadVideoClickListner.onClickDowloadedVideo(Favorite_fragment.favarrayList, getAdapterPosition());
                }
            });
        }
    }

    public VideoListResponce.Array getitem(int position){
        // Reads the shared list directly, so indexes outside 0 to size-1 throw.
        return Favorite_fragment.favarrayList.get(position);
    }

    public void removeItem(int position) {
        // Removal changes Favorite_fragment's own list, since the adapter holds no copy; an
        // invalid position throws before notifyItemRemoved runs.
        Favorite_fragment.favarrayList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    public void setDatumIntegerViewDownloadVideoClickListner(DownloadVideoClickListner<ArrayList<VideoListResponce.Array>, Integer, View> DatumIntegerViewDownloadVideoClickListner) {
        this.datumIntegerViewDownloadVideoClickListner = DatumIntegerViewDownloadVideoClickListner;
    }

}
