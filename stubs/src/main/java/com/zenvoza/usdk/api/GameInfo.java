// Stand-in for the aggregation SDK's game info (outside code): the role and server in play.
package com.zenvoza.usdk.api;

public class GameInfo {

	public final String roleId, roleName, roleLevel, serverId, serverName;

	public GameInfo(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = serverId;
		this.serverName = serverName;
	}
}
