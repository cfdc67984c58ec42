/*
 * Bridge action that forwards a role's enter or exit event, with role and server details, to
 * Perfectfight's CGameEnterGame or CGameExitGame on the UI thread. All six keys are read before
 * queuing, so a missing one throws JSONException to the caller. Any event other than enter or exit
 * does nothing.
 */
package com.selsalin.platform;

import com.selsalin.tank.perfectfight.Perfectfight;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformToolUpdate implements BasePlatformToolActionListener {

	@Override
	public String run(org.json.JSONObject args) throws JSONException
	{
		final String event = args.getString("event");
		final String roleId = args.getString("roleId");
		final String roleName = args.getString("roleName");
		final String roleLevel = args.getString("roleLevel");
		final String serverId = args.getString("serverId");
		final String serverName = args.getString("serverName");

		Perfectfight.getInstance().runOnUiThread(new Runnable() {
		    public void run() {
		    	if(event.equals("enter"))
		    	{
		    		Perfectfight.getInstance().CGameEnterGame(roleId, roleName, roleLevel, serverId, serverName);

		    	}
		    	else if( event.equals("exit"))
		    	{
		    		Perfectfight.getInstance().CGameExitGame(roleId, roleName, roleLevel, serverId, serverName);
		    	}

		    }
		  });
		
		return "";
	}
}
