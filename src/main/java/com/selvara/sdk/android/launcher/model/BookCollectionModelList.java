/*
 * Links a product to a collection, with a sync marker and a creation date, all kept as Strings.
 */
package com.selvara.sdk.android.launcher.model;

public class BookCollectionModelList {
	private String collectionId;
	private String productId;
	/**
	 * Starts as "0", so objects built with the no-argument or two-argument constructor keep this
	 * value until set_sync is called.
	 */
	private String _sync = "0";
	private String creationdate;

	public BookCollectionModelList() {

	}

	public BookCollectionModelList(String productId, String collectionId) {
		super();
		this.productId = productId;
		this.collectionId = collectionId;
	}

	/**
	 * Unlike the two-argument form, this one replaces the default sync marker and also sets the
	 * creation date, which otherwise stays null.
	 */
	public BookCollectionModelList(String productId, String collectionId,
			String _sync, String creationdate) {
		super();
		this.productId = productId;
		this.collectionId = collectionId;
		this.creationdate = creationdate;
		this._sync = _sync;

	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getCreationdate() {
		return creationdate;
	}

	public String getProductId() {
		return productId;
	}

	public String get_sync() {
		return _sync;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public void setCreationdate(String creationdate) {
		this.creationdate = creationdate;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void set_sync(String _sync) {
		this._sync = _sync;
	}

}
