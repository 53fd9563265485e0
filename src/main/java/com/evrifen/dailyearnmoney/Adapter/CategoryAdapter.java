/*
 * Shows the category names from the static CategoryFragment.CategoryList array as a list and
 * reports a tapped row by its position. The item count is the length of that array. A tap on the
 * name text and a tap on the whole row both call the same CategoryClickListner.
 * setCategoryClickListner must be called before the first tap, because the listener is called
 * without a null check.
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

import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.CategoryClickListner;
import com.evrifen.dailyearnmoney.videofragment.CategoryFragment;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    CategoryClickListner<Integer> categoryClickListner;
    Context context;
    /**
     * Holds only the most recently inflated row; each ViewHolder keeps its own view.
     */
    View itemView;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_category, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // The text listener captures the position at bind time, while the row listener in
        // ViewHolder reads getAdapterPosition at tap time.
        viewHolder.txtCategoryName.setText(CategoryFragment.CategoryList[position]);
        viewHolder.txtCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryClickListner.onCliclCategory(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CategoryFragment.CategoryList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCategory;
        TextView txtCategoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            // Taps on the row outside the name text reach this listener; taps on the name are
            // handled by the one set in onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryClickListner.onCliclCategory(getAdapterPosition());
                }
            });
        }
    }

    public void setCategoryClickListner(CategoryClickListner<Integer> categoryClickListner) {
        this.categoryClickListner = categoryClickListner;
    }

}
