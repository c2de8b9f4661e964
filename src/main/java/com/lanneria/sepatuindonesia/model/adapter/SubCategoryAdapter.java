/*
 * Backs a list view with sub-categories, reusing recycled rows and putting each name into
 * row_sub_category's text. Unlike CategoryAdapter, it reports the sub-category's own id as the
 * item id and also stores that id as the text view's tag, so a click handler can get the id either
 * way.
 */
package com.lanneria.sepatuindonesia.model.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanneria.sepatuindonesia.R;
import com.lanneria.sepatuindonesia.model.domain.sepatuindonesia.SubCategory;

import java.util.ArrayList;

/**
 * Rows of the sub-category list; txtSubCategory shows the name and carries the id as its tag.
 */
public class SubCategoryAdapter extends BaseAdapter {

	private ArrayList<SubCategory> subCategoryList;

	public SubCategoryAdapter(ArrayList<SubCategory> subCategoryList) {
		this.subCategoryList = subCategoryList;
	}

	@Override
	public int getCount() {
		return subCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return subCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The Integer id is unboxed to long here, so each sub-category needs a non-null id.
		return subCategoryList.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_category, parent, false);
		}
		TextView txtSubCategory = (TextView) convertView.findViewById(R.id.txtSubCategory);
		txtSubCategory.setText(subCategoryList.get(position).getName());
		// The tag is set on every call, because a recycled row still carries the id of the item it
		// last showed.
		txtSubCategory.setTag(subCategoryList.get(position).getId());
		return convertView;
	}
}
