/*
 * Backs the more-apps ListView with rows added through addItem. Each getView tags the row with its
 * position, shows the placeholder and asks the DrawableLoader to load that row's image, which
 * comes back through AdapterImageCallback. The ScrollStateListener installed here pauses the
 * loader while scrolling and, once scrolling stops, passes it the visible range.
 */
package com.example.adsexitlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Vector;

public class MoreAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Index equals list position, which getView and the click listener depend on.
	 */
	private Vector<MoreItem> items = new Vector<MoreItem>();
	private LayoutInflater inflater;
	DrawableLoader imageLoader;
	ImageCallback imageCallback = new AdapterImageCallback(this);
	AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
	ListView listView;

	public MoreAdapter(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
		imageLoader = new DrawableLoader();
		this.context = context;
		this.listView = listView;
		// Installs the scroll listener, replacing any listener the ListView already had.
		this.listView.setOnScrollListener(scrollListener);
	}

	public void clear() {
		items.clear();
	}

	public void addItem(String name, String desc, String url, String points) {
		MoreItem item = new MoreItem();
		item.name = name;
		item.desc = desc;
		item.imageUrl = url;
		item.points = points;

		items.add(item);
	}

	public void loadVisibleImages() {
		int start = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();

		// The end is clamped to the last item index, for example 5 items with a last visible
		// position of 6 gives end 4.
		if (end >= getCount()) {
			end = getCount() - 1;
		}

		imageLoader.setRange(start, end);
		imageLoader.resume();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {

			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// 根据布局创建View
			view = layoutInflater.inflate(R.layout.moreitem, null);
		} else {
			view = convertView;
		}

		MoreItem item = items.get(position);

		// AdapterImageCallback finds rows by this tag; a recycled view gets its new position here,
		// so a late image for its old position no longer matches it.
		view.setTag(position);

		ImageView imgView = (ImageView) view.findViewById(R.id.imageView);
		// The placeholder is reset on every bind, so a recycled row does not show the previous
		// row's image while its own image loads.
		imgView.setBackgroundResource(R.drawable.jifen_rc_item_exit);

		imageLoader.load(position, item.imageUrl, imageCallback);

		return view;
	}

}
