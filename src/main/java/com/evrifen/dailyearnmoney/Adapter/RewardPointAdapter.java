/*
 * Lists reward entries as rows of a circular image and a title, loading images with Picasso. The
 * constructor stores the given list in the static Currentpoint_fragment.Rewardpointlist, and every
 * later read, the item count included, goes through that static field, so replacing it elsewhere
 * changes what this adapter shows. Binding also writes the row position into the static
 * Constat.latestVideoPosition and reads the item back through it.
 */
package com.evrifen.dailyearnmoney.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.model.VideoListResponce;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;
import com.evrifen.dailyearnmoney.videofragment.Currentpoint_fragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RewardPointAdapter extends RecyclerView.Adapter<RewardPointAdapter.ViewHolder> {


    private static final String TAG = "RewardPointAdapter";

    Context context;
    Preferenc preferenc;


    public RewardPointAdapter(Context context,ArrayList<VideoListResponce.Array> Rewardpointarray) {
        this.context = context;
        // Assigns the caller's list reference to the shared static field, so later changes to that
        // list show up in this adapter.
        Currentpoint_fragment.Rewardpointlist = Rewardpointarray;
        preferenc = new Preferenc(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.reward_point_adapter,viewGroup,false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // Other code reading this static field afterwards sees the last row bound, which is not
        // always the row on screen or the one tapped.
        Constat.latestVideoPosition = position;

        // An empty name shows the round_icon placeholder while the image loads and leaves the
        // title as it was; a named entry loads its image with no placeholder and sets its title.
        if (Currentpoint_fragment.Rewardpointlist.get(Constat.latestVideoPosition).getName().equals("")) {

            Picasso
                    .get()
                    .load(Currentpoint_fragment.Rewardpointlist.get(Constat.latestVideoPosition).getImage())
                    .placeholder(R.drawable.round_icon)
                    .into(viewHolder.imageView);
            Log.e("@@D5", "onBindViewHolder: "+String.valueOf(viewHolder.imageView));

        } else {

            Picasso
                    .get()
                    .load(Currentpoint_fragment.Rewardpointlist.get(Constat.latestVideoPosition).getImage())
                    .into(viewHolder.imageView);
            viewHolder.textView_title.setText(Currentpoint_fragment.Rewardpointlist.get(Constat.latestVideoPosition).getName());
        }

    }

    @Override
    public int getItemCount() {
        // Counts the static list that the constructor set.
        return Currentpoint_fragment.Rewardpointlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView imageView;
        private TextView textView_title,textView_date,textView_point,textView_time;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView_reward_point_adapter);
            textView_title = itemView.findViewById(R.id.textView_title_reward_point_adapter);
            textView_date = itemView.findViewById(R.id.textView_date_reward_point_adapter);
            textView_time = itemView.findViewById(R.id.textView_time_reward_point_adapter);
            textView_point = itemView.findViewById(R.id.textView_point_reward_point_adapter);
        }
    }
}
