/*
 * Builds the home screen: a tab strip bound to a pager of four child fragments, plus a search
 * field. The pager uses Rewardpoint_fragment's adapter with this fragment's child manager, so the
 * pages belong to this fragment. Pressing the keyboard's search action starts
 * SearchVideoListActivity with the typed text as the "Searchtext" extra. The view is inflated
 * without attaching it to the container, as onCreateView requires.
 */
package com.evrifen.dailyearnmoney.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evrifen.dailyearnmoney.Activity.SearchVideoListActivity;
import com.evrifen.dailyearnmoney.R;
import com.evrifen.dailyearnmoney.videofragment.CategoryFragment;
import com.evrifen.dailyearnmoney.videofragment.DownloadsFragment;
import com.evrifen.dailyearnmoney.videofragment.LatestFragment;
import com.evrifen.dailyearnmoney.videofragment.PopularFragment;

/**
 * Home: the Latest, Popular, Category and Downloads tabs, and the search field.
 */
public class Videostatus_fragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    EditText editSearch;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.videostatus_fragment, container, false);
        tabLayout = view.findViewById(R.id.tablayout_videostatus_fragment);
        viewPager = view.findViewById(R.id.viewPager_videostatus_fragment);
        editSearch = view.findViewById(R.id.editSearch);

        // The child fragment manager ties the nested pages' lifecycle to this fragment; the
        // activity's manager would keep them alive independently of it.
        Rewardpoint_fragment.ViewPagerAdapter adapter = new Rewardpoint_fragment.ViewPagerAdapter(getChildFragmentManager());
        // The order of the addFragment calls fixes both page order and tab titles: Latest is page
        // 0 and Downloads is page 3.
        adapter.addFragment(new LatestFragment(), "Latest");
        adapter.addFragment(new PopularFragment(), "Popular");
        adapter.addFragment(new CategoryFragment(), "Category");
        adapter.addFragment(new DownloadsFragment(), "Downloads");
        // Every page keeps its view, so DownloadsFragment.setMenuVisibility never meets null views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled from the adapter, and keeps
        // tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action lets
                // the keyboard's default handling run. An empty field still opens the search
                // screen, with "" as the extra.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(getActivity(), SearchVideoListActivity.class);
                    intent.putExtra("Searchtext", editSearch.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
