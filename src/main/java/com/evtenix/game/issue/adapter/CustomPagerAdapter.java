/*
 * Turns a list of prebuilt views into pager pages. instantiateItem attaches the view at a position
 * to the container and returns that same view as the page key. isViewFromObject then matches key
 * and view by identity, and destroyItem detaches the view again, so each view sits in the
 * container only while its page is live.
 */
package com.evtenix.game.issue.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over the views given to setListViews, one page a view, in list order.
 */
public class CustomPagerAdapter extends PagerAdapter {

	private List<View> mListViews = new ArrayList<View>();

	public void setListViews(List<View> listViews) {
		mListViews = listViews;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
