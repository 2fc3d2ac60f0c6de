/*
 * Receives a network call's start, success or failure, tagged with the service string.
 */
package com.jalmetro.cityapp.interfaces;

public interface INetworkEvent {
	void onNetworkCallInitiated(String service);

	void onNetworkCallCompleted(String service, String response);

	void onNetworkCallError(String service, String error);
}
