/*
 * Reports whether the device has an active network connection that is currently connected.
 */
package com.dorvilix.game.fruitcatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {
	
	public boolean isNetworkAvailable(Context context){
		ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=manager.getActiveNetworkInfo();
		// This is false when there is no active network at all.
		return info!=null && info.isConnected();
	}

}
