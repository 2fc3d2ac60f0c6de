/*
 * A minimal user reference that carries only the _id field.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class UserBean {

	public String _id;

}
