/*
 * Reads every category once at creation through the shared database helper and shows only the
 * names. It keeps the Category list in the same order, so a tapped row's position maps back to its
 * CatID.
 */
package com.ixtebex.dailyenglishconversation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the categories by name. A tap opens WordPlayActivity on that category, with the words
 * (LoadWords 1) or phrases (LoadWords 0) this screen was started for.
 */
public class CategoryListActivity extends Activity {
	private ArrayList<Category> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list);
		ListView lstList = (ListView) findViewById(R.id.lstList);
		General.createDBHelper(this);
		// data and names must stay in the same order, because the click handler indexes data by
		// list position.
		data = General.dbHelper.getCategories();
		ArrayList<String> names = new ArrayList<String>();
		for (Category category : data) {
			names.add(category.CatName);
		}
		lstList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CategoryListActivity.this, WordPlayActivity.class);
				// The LoadWords extra is passed on unchanged. This screen must be started with
				// extras, since getExtras() is null otherwise.
				intent.putExtra("LoadWords", getIntent().getExtras().getInt("LoadWords"));
				intent.putExtra("CatID", data.get(position).CatID);
				startActivity(intent);
			}
		});
	}
}
