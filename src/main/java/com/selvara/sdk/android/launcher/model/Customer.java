/*
 * Holds one customer's account and device details as Strings, plus an int id. Each constructor
 * fills a different subset of fields and leaves the rest null, or 0 for the id. Which getters
 * return values therefore depends on the constructor and setters used.
 */
package com.selvara.sdk.android.launcher.model;

/**
 * This is model class for customer, where we set username, password and user
 * ID, device ID, device name and so on
 * 
 */
public class Customer {
	/**
	 * Defaults to 0 unless it is set by the int constructor or by setID.
	 */
	int _id;
	String _customer_id, _last_login;
	String _device_id, _device_name;
	String _customer_name, _password, _username;

	public Customer() {
	}

	public Customer(int id) {
		this._id = id;
	}

	public Customer(String customer_id, String last_login) {
		this._customer_id = customer_id;
		this._last_login = last_login;
	}

	public Customer(String customer_id, String customer_name, String password,
			String last_login) {
		this._customer_id = customer_id;
		this._customer_name = customer_name;
		this._password = password;
		this._last_login = last_login;
	}

	/**
	 * Only this constructor sets the device id, device name and username. The four-argument form
	 * sets the name and password but leaves the username null.
	 */
	public Customer(String customer_id, String device_id, String device_name,
			String customer_name, String userName, String password,
			String last_login) {
		this._customer_id = customer_id;
		this._device_id = device_id;
		this._device_name = device_name;
		this._customer_name = customer_name;
		this._username = userName;
		this._password = password;
		this._last_login = last_login;

	}

	public String getCustomer_id() {
		return _customer_id;
	}

	public String getCustomer_name() {
		return _customer_name;
	}

	public String getDevice_id() {
		return _device_id;
	}

	public String getDevice_name() {
		return _device_name;
	}

	public int getID() {
		return _id;
	}

	public String getLast_login() {
		return _last_login;
	}

	public String getUsername() {
		return _username;
	}

	public String get_password() {
		return _password;
	}

	public void setCustomer_id(String customer_id) {
		this._customer_id = customer_id;
	}

	public void setCustomer_name(String customer_name) {
		this._customer_name = customer_name;
	}

	public void setDevice_id(String device_id) {
		this._device_id = device_id;
	}

	public void setDevice_name(String device_name) {
		this._device_name = device_name;
	}

	public void setID(int id) {
		this._id = id;
	}

	public void setLast_login(String last_login) {
		this._last_login = last_login;
	}

	public void setUsername(String _username) {
		this._username = _username;
	}

	public void set_password(String password) {
		this._password = password;
	}

	@Override
	public String toString() {
		// Returns the customer name. That name is null for objects built without it, such as
		// through the int or two-String constructors, so callers that print or display the object
		// get null.
		return this._customer_name;
	}
}
