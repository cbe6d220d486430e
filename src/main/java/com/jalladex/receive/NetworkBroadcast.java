/*
 * On each broadcast, recomputes the static NetworkActiviy.networkAvailable flag from the
 * ConnectivityManager.
 */
package com.jalladex.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalladex.NetworkActiviy;

public class NetworkBroadcast extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) 
        		context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager==null){
        	NetworkActiviy.networkAvailable = false;
        } else {
	        // Looks for any network in the CONNECTED state.
	        NetworkInfo networkinfos[] =  connectivityManager.getAllNetworkInfo();
	        if(networkinfos!=null){
	            for(int i = 0; i < networkinfos.length; i++){
	                if(networkinfos[i].getState() == NetworkInfo.State.CONNECTED){
	                	NetworkActiviy.networkAvailable = true;
	                    break;
	                }
	            }
	        }
        }
        // Set here whatever the scan found, so the flag ends as the active network's availability,
        // or false when there is no active network.
        NetworkActiviy.networkAvailable = false;
        
        NetworkInfo activeInfo =  connectivityManager.getActiveNetworkInfo();
        if(activeInfo!=null) {
    		NetworkActiviy.networkAvailable = activeInfo.isAvailable();
        }
	}
}
