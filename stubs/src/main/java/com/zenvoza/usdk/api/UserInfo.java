// Stand-in for the aggregation SDK's user (outside code).
package com.zenvoza.usdk.api;

public class UserInfo {

	private String userId;
	private String token;

	public UserInfo(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
