/*
 * Shows a vertical list of video categories and opens the category video screen when one is
 * tapped. On view creation it first writes a set of mode flags to Preferenc that mark category
 * browsing as the current mode. It then attaches the list layout and adapter and installs a click
 * listener. A tap stores the chosen position in both Constat.categoryPosition and Preferenc,
 * starts CategoryVideoActivity, and stores the category name looked up in CategoryList by that
 * same position.
 */
package com.evrifen.dailyearnmoney.videofragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrifen.dailyearnmoney.Activity.CategoryVideoActivity;
import com.evrifen.dailyearnmoney.Adapter.CategoryAdapter;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.listner.CategoryClickListner;
import com.evrifen.dailyearnmoney.utils.Constat;
import com.evrifen.dailyearnmoney.utils.Preferenc;

public class CategoryFragment extends Fragment {

    RecyclerView rvCategory;
    CategoryAdapter categoryAdapter;
    LinearLayoutManager linearLayoutManager;
    Preferenc preferenc;
    int caseID;
    /**
     * Looked up by the tapped position, so positions are expected in 0..17 for these 18 names;
     * position 2, for example, stores "English". An index past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] CategoryList = {"Good Morning", "Good Night", "English", "Marathi", "Gujarati", "Tamil", "Kannada", "Malayalam", "Telugu", "WWE", "Independence", "Dhanteras","Diwali","Dussehra","Maha Dev","Ganesha","Janmashtami","Raksha Bandhan"
    };
    Boolean ispopular, isLatest, isSearch, isDowloadedVideo;
    Boolean relatedVideo, categoryVideo, isCategory;
    private boolean loading = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        rvCategory = rootView.findViewById(R.id.rvCategory);
        preferenc = new Preferenc(getActivity());
        // Must run after rvCategory is found, because it attaches the layout manager and divider
        // to it, and after preferenc exists, because it writes the flags through it.
        Initalization();

        categoryAdapter = new CategoryAdapter(getActivity());
        rvCategory.setAdapter(categoryAdapter);
        generateCategoryList();
        return rootView;
    }

    /**
     * Stores the seven mode flags as the strings "true" or "false", and here only isCategory is
     * "true". DownloadsFragment writes the same seven keys with other values, so the stored mode
     * comes from whichever of the two fragments created its view last.
     */
    public void Initalization() {
        ispopular = false;
        isLatest = false;
        isSearch = false;
        isDowloadedVideo = false;
        relatedVideo = false;
        categoryVideo = false;
        isCategory = true;

        preferenc.putString("ispopular", String.valueOf(ispopular));
        preferenc.putString("isLatest", String.valueOf(isLatest));
        preferenc.putString("isSearch", String.valueOf(isSearch));
        preferenc.putString("isDowloadedVideo", String.valueOf(isDowloadedVideo));
        preferenc.putString("relatedVideo", String.valueOf(relatedVideo));
        preferenc.putString("categoryVideo", String.valueOf(categoryVideo));
        preferenc.putString("isCategory", String.valueOf(isCategory));

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCategory.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        rvCategory.setLayoutManager(linearLayoutManager);
        rvCategory.setLayoutManager(linearLayoutManager);
    }


    private void generateCategoryList() {
        categoryAdapter.notifyDataSetChanged();
        categoryAdapter.setCategoryClickListner(new CategoryClickListner<Integer>() {
            @Override
            public void onCliclCategory(Integer position) {
                // The position goes both to a static field and to Preferenc as a decimal string,
                // so it can be read back either way.
                Constat.categoryPosition = position;
                preferenc.putString("position", String.valueOf(position));
                caseID = 0;
                transferFragment();
                preferenc.putString("category", CategoryList[position]);
            }
        });
    }
    /**
     * Only caseID 0 starts the activity; any other value makes this call do nothing.
     */
    public void transferFragment() {
        if (caseID == 0)
            startActivity(new Intent(getActivity(), CategoryVideoActivity.class));
    }

}
