/*
 * Backs a list view with an in-memory list of categories. getView inflates row_category only when
 * no recycled row is passed in, and it sets the category name on every call, because a recycled
 * row still shows the name of the item it last held.
 */
package com.lanneria.sepatuindonesia.model.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.Category;

import java.util.ArrayList;

/**
 * Rows of the category list; each shows the category's name in txtCategory.
 */
public class CategoryAdapter extends BaseAdapter {

	private ArrayList<Category> categoryList;

	public CategoryAdapter(ArrayList<Category> categoryList) {
		this.categoryList = categoryList;
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Category has no id, so the position serves as the item id: the second row has id 1.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no row can be reused; otherwise the passed row is kept and only
		// its text is replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
		}
		TextView txtCategory = (TextView) convertView.findViewById(R.id.txtCategory);
		txtCategory.setText(categoryList.get(position).getName());
		return convertView;
	}
}
