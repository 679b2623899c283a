/*
 * Shows the apps held in AppsXmlDataParser.apps as rows with a name and an icon. Tapping a row
 * sends an ACTION_VIEW intent for that app's link, and the close button finishes the activity. The
 * list reference is read once in onCreate. A later load assigns a new list to the static field, so
 * this screen keeps the one it started with.
 */
package com.elrotor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the publisher's apps that AppsXmlDataParser loaded; a row opens the app's store page.
 */
public class AppsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appslayout);
		final List<AppsXmlDataParser.App> apps=AppsXmlDataParser.apps;
		ListView listView=(ListView)findViewById(R.id.listview);
		listView.setAdapter(new ArrayAdapter<AppsXmlDataParser.App>(this, R.layout.applistrow, R.id.name, apps) {

			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter inflates applistrow and fills R.id.name from the App's
				// toString. App does not override toString, so the next line replaces that text
				// with the name.
				View row=super.getView(position, convertView, parent);
				((TextView)row.findViewById(R.id.name)).setText(apps.get(position).name);
				((ImageView)row.findViewById(R.id.icon)).setImageBitmap(apps.get(position).icon);
				return row;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no activity to resolve the link, startActivity throws. The catch ignores
				// it, so the tap does nothing.
				try{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).link)));
				}catch(Exception e){
				}
			}
		});
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}

}
