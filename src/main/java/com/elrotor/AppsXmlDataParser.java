package com.elrotor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the publisher's app list, an XML document of
 * {@code <app name="…" icon="…" link="…"/>} elements, with each icon fetched as a Bitmap.
 */
public class AppsXmlDataParser {

	public static String apps_xml_url="http://localhost:8765/apps.xml";
	// The apps last loaded, shown by AppsActivity.
	public static volatile List<App> apps=new ArrayList<App>();

	public static class App {
		public String name,link;
		public Bitmap icon;
	}

	public void loadApps(Context context){
		new Thread(new Runnable() {

			public void run() {
				List<App> list=new ArrayList<App>();
				try{
					URL url=new URL(apps_xml_url);
					InputStream in=url.openStream();
					XmlPullParser parser=Xml.newPullParser();
					parser.setInput(in, null);
					while(parser.next()!=XmlPullParser.END_DOCUMENT){
						if(parser.getEventType()==XmlPullParser.START_TAG && parser.getName().equals("app")){
							App app=new App();
							app.name=parser.getAttributeValue(null, "name");
							app.link=parser.getAttributeValue(null, "link");
							// An icon's address may be relative to the list's.
							InputStream icon=new URL(url, parser.getAttributeValue(null, "icon")).openStream();
							app.icon=BitmapFactory.decodeStream(icon);
							icon.close();
							list.add(app);
						}
					}
					in.close();
				}catch(Exception e){
					list.clear();
					Log.e("loadApps", e.toString());
				}
				apps=list;
			}
		}).start();
	}

}
