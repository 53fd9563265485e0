/*
 * An ArrayAdapter that shows a list of HighScore entries in rows of the history_point_adapter
 * layout. Each new row stores its ViewHolder as the view tag, so a recycled row skips the
 * findViewById lookups.
 */
package com.evrifen.dailyearnmoney.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.model.HighScore;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<HighScore> {
    private Activity activity;

    /**
     * The textViewResourceId goes to ArrayAdapter, but getView inflates history_point_adapter
     * itself, so rows always use that layout.
     */
    public ListViewAdapter(Activity activity, int textViewResourceId, List<HighScore> highScores){
        super(activity, textViewResourceId, highScores);
        this.activity = activity;
    }

    private static class ViewHolder{
        private TextView score;
        private TextView waitdata;
        private TextView txtmoney;

        public ViewHolder(View v){

            score = v.findViewById(R.id.textView_point_history_point_adapter);//point
            waitdata = v.findViewById(R.id.textView_type_history_point_adapter);//type
            txtmoney = v.findViewById(R.id.txtmoney);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means there is no row to recycle: inflate one and tag it with a new
        // holder; otherwise reuse the holder stored in its tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.history_point_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem reads from the list passed to the constructor. The score goes into the point
        // view and the player name into txtmoney.
        HighScore highScore = getItem(position);
        holder.score.setText(highScore.getScore());
        holder.txtmoney.setText(highScore.getPlayerName());


        return convertView;
    }
}
