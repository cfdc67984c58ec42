/*
 * Bridge action that takes a tracking event name and, on the UI thread, reads the fields that
 * event carries from the same JSON arguments. It recognises six event names (REGISTER, LOGIN,
 * PAYSUCCESS, BUYITEM, MISSION and EVENT), each with its own keys, and an unrecognised name reads
 * nothing. Only the event key is read before queuing, so a missing event throws JSONException to
 * the caller. Missing per-event keys surface later, on the UI thread.
 */
package com.selsalin.platform;

import com.selsalin.tank.perfectfight.Perfectfight;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformToolMTA implements BasePlatformToolActionListener {

	@Override
	public String run(org.json.JSONObject args) throws JSONException
	{		
		final String event = args.getString("event");
		
		Perfectfight.getInstance().runOnUiThread(new Runnable() {
		    public void run() {
		
		    	// Any exception from the per-event reads, such as an absent key, is caught and
		    	// dropped, so reading for that event stops at the first missing field without
		    	// reaching the caller.
		    	try {
		    		if(event.equals("REGISTER"))
		    		{
		    			String account_id = args.getString("account_id");
		    			String account_type = args.getString("account_type");
		    			String server_id = args.getString("server_id");
		    		}
		    		else if(event.equals("LOGIN"))
		    		{
		    			String account_id = args.getString("account_id");
		    			String level = args.getString("level");
		    			String server_id = args.getString("server_id");
		    			
		    		}
		    		else if(event.equals("PAYSUCCESS"))
		    		{
		    			String transactionId = args.getString("transactionId");
		    			String paymentType = args.getString("paymentType");
		    			String currencyType = args.getString("currencyType");
		    			String currencyAmount = args.getString("currencyAmount");
		    			String virtualCoinAmount = args.getString("virtualCoinAmount");
		    			String iapName = args.getString("iapName");
		    			String level = args.getString("level");
		    			String iapAmount = args.getString("iapAmount");
		
		    		}
		    		else if(event.equals("BUYITEM"))
		    		{
		    			String itemName = args.getString("itemName");
		    			String itemAmount = args.getString("itemAmount");
		    			String itemTotalPrice = args.getString("itemTotalPrice");
		    			String level = args.getString("level");
		    		}
		    		else if(event.equals("MISSION"))
		    		{
		    			String questId = args.getString("questId");
		    			String status = args.getString("status");
		    			String questType = args.getString("questType");
		    			String level = args.getString("level");
		    		}
		    		else if(event.equals("EVENT"))
		    		{
		    			String eventName = args.getString("eventName");
		    			
		    		}
		    	} catch (Exception e) {}
		    }
		  });
		
		return "";
	}
}
