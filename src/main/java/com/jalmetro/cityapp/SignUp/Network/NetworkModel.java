package com.jalmetro.cityapp.SignUp.Network;

/**
 * Base of the SSO request bean; its JSON is built as for the app's other requests.
 */
public class NetworkModel extends com.jalmetro.cityapp.network.model.NetworkModel {
}
