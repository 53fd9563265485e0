/*
 * Shows the entries of the static list DownloadsFragment.arrayList as RecyclerView rows, each with
 * a Glide-loaded thumbnail, a title and a favourite icon. The adapter keeps no list of its own, so
 * every read, count and removal goes straight to that shared list. The favourite icon shows and
 * toggles membership in the favourites database reached through ApplicationController, keyed by
 * each item's video value. Thumbnail taps and long presses go to a static listener that the setter
 * must install before any row is touched.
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
import com.evrifen.dailyearnmoney.listner.DownloadVideoClickListner;
import com.evrifen.dailyearnmoney.listner.DownloadVideoClickListnerfav;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.network.ApplicationController;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.videofragment.DownloadsFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.NavigableMap;
import java.util.TreeMap;

public class DowloadedVideoAdapter extends RecyclerView.Adapter<DowloadedVideoAdapter.ViewHolder> {

    /**
     * Keys are magnitudes and values their suffix letters; a TreeMap keeps the keys sorted so
     * floorEntry can pick the largest threshold at or below a number, as LatestVideoAdapter.format
     * does with its own copy.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(100_000_000L, "G");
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
     * Static, so one listener is shared by every instance of this adapter. The setters below write
     * these class-wide fields, so the last adapter to set one replaces it for all.
     */
    static DownloadVideoClickListner<ArrayList<VideoListResponce.Array>, Integer, View> datumIntegerViewDownloadVideoClickListner;
    static DownloadVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer> datumIntegerViewDownloadVideoClickListnerfav;

    /**
     * The context is kept for the Glide loads and drawable lookups done in onBindViewHolder.
     */
    public DowloadedVideoAdapter(Context context) {
        this.context = context;
        preferenc = new Preferenc(context);
    }

    @NonNull
    @Override
    public DowloadedVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Every row uses the same layout whatever viewType is, and the itemView field ends up
        // holding the most recently inflated row. attachToRoot is false because RecyclerView
        // attaches the view itself.
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sing_item_latest_video, viewGroup, false);
        return new DowloadedVideoAdapter.ViewHolder(itemView);

    }

    /**
     * Fills one row from the shared list at position: the thumbnail through Glide, the title, the
     * hidden LinearData block and the favourite icon state read from the database.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        if ((DownloadsFragment.arrayList.get(position) != null)) {
            Glide.with(context)
                    .load((DownloadsFragment.arrayList.get(position)).getImage())
                    .into(viewHolder.imgThumbVideo);

            viewHolder.txtVideoTitle.setText(DownloadsFragment.arrayList.get(position).getName());
            viewHolder.LinearData.setVisibility(View.GONE);
        }
///favoutite hide and show
        if (ApplicationController.getWritableDatabasefav().checkIsFav(DownloadsFragment.arrayList.get(position).getVideo())) {
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));
        } else{
            viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
        }

        // A View keeps a single OnClickListener, so this replaces the favourite listener installed
        // in the ViewHolder constructor. Favourite taps therefore toggle the database here.
        viewHolder.imgfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///isfavourite check add
                int position = viewHolder.getAdapterPosition();
                // Toggle: an existing favourite is deleted by its video key and shown unselected;
                // otherwise the whole item is stored and shown selected, keeping icon and database
                // in step.
                if (ApplicationController.getWritableDatabasefav().checkIsFav(DownloadsFragment.arrayList.get(position).getVideo())) {
                    ApplicationController.getWritableDatabasefav().deleteFav(DownloadsFragment.arrayList.get(position).getVideo());
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_unselect));
                } else{
                    ApplicationController.getWritableDatabasefav().addtofavdata(DownloadsFragment.arrayList.get(position));
                    viewHolder.imgfav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorites_select));

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // The count comes from the shared static list, so changes made to it elsewhere only show
        // once this adapter is notified.
        return DownloadsFragment.arrayList.size();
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

            // A thumbnail tap hands the whole list and the holder's current adapter position to
            // the static listener.
            imgThumbVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    datumIntegerViewDownloadVideoClickListner.onClickDowloadedVideo(DownloadsFragment.arrayList, getAdapterPosition());
                }
            });
            // Returning false reports the long press as not consumed, so the view may still
            // deliver a click when the finger lifts.
            imgThumbVideo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    datumIntegerViewDownloadVideoClickListner.onLongClickVideo(DownloadsFragment.arrayList, getAdapterPosition(), view);
                    return false;
                }
            });
            imgfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    datumIntegerViewDownloadVideoClickListnerfav.onClickDowloadedVideofav(DownloadsFragment.arrayList,getAdapterPosition());
                }
            });
        }
    }

    /**
     * Reads the shared list directly; an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public VideoListResponce.Array getitem(int position){
        return DownloadsFragment.arrayList.get(position);
    }

    /**
     * Removes from the shared static list, so the fragment that owns it sees the removal too. The
     * position must be a valid index, or ArrayList.remove throws before any notification.
     */
    public void removeItem(int position) {
        DownloadsFragment.arrayList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    /**
     * An instance method that writes a static field, so it changes the listener for every adapter
     * of this class.
     */
    public void setDatumIntegerViewDownloadVideoClickListner(DownloadVideoClickListner<ArrayList<VideoListResponce.Array>, Integer, View> DatumIntegerViewDownloadVideoClickListner) {
        this.datumIntegerViewDownloadVideoClickListner = DatumIntegerViewDownloadVideoClickListner;
    }
    public void setDatumIntegerViewDownloadVideoClickListnerfav(DownloadVideoClickListnerfav<ArrayList<VideoListResponce.Array>, Integer> DatumIntegerViewDownloadVideoClickListnerfav) {
        this.datumIntegerViewDownloadVideoClickListnerfav = DatumIntegerViewDownloadVideoClickListnerfav;
    }
}
