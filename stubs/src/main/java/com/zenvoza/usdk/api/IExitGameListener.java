// Stand-in for the aggregation SDK's exit listener (outside code).
package com.zenvoza.usdk.api;

public interface IExitGameListener {

	void onSdkExit();
}
