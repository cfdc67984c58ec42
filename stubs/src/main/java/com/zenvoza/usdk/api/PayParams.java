// Stand-in for the aggregation SDK's payment parameters (outside code).
package com.zenvoza.usdk.api;

public class PayParams {

	int price;
	String orderId, serverId, serverName, roleId, roleName, roleLevel, ext1, ext2;
	private String serverPayData;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}
}
