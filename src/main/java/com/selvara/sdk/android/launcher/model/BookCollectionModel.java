package com.selvara.sdk.android.launcher.model;

/**
 * This is model class for a book collection
 */

public class BookCollectionModel {
	/**
	 * This is an Integer, so it stays null until set. Unboxing getActiveImage() into an int then
	 * throws NullPointerException.
	 */
	private Integer activeImage;
	private String collectionId;
	private String customer_id;
	private String deviceType;
	/**
	 * id, customer_id and deviceType are never set by a constructor, only through their setters.
	 */
	private int id;
	/**
	 * Defaults to "0" for the no-arg and id-only constructors. The other two constructors
	 * overwrite it with whatever is passed, null included.
	 */
	private String _sync = "0";
	private String collectionItem;
	private String creationId;
	private String modificationId;
	private int collectionPosition;
	private String status;

	public BookCollectionModel() {
	}

	/**
	 * @param collectionId
	 *            id of collection
	 * @param collectionPosition
	 *            position of collection (not stored)
	 * @param collectionItem
	 *            name of collection item
	 * @param _sync
	 *            sync status of collection
	 */
	public BookCollectionModel(String collectionId, int collectionPosition,
			String collectionItem, String _sync) {
		// collectionPosition is accepted but not kept, so getCollectionPosition() returns 0 for
		// objects built here. creationId, modificationId and status stay null.
		super();
		this.collectionId = collectionId;
		this.collectionItem = collectionItem;
		this._sync = _sync;
	}

	/**
	 * @param collectionId
	 *            id of collection
	 * @param creationId
	 *            creation id of collection
	 * @param modificationId
	 *            modification id of collection
	 * @param collectionPosition
	 *            position of collection
	 * @param collectionItem
	 *            name of collection item
	 * @param status
	 *            status of collection
	 * @param _sync
	 *            sync status of collection
	 */
	public BookCollectionModel(String collectionId, String creationId,
			String modificationId, int collectionPosition,
			String collectionItem, String status, String _sync) {
		super();
		this.collectionId = collectionId;
		this.creationId = creationId;
		this.modificationId = modificationId;
		this.collectionPosition = collectionPosition;
		this.collectionItem = collectionItem;
		this.status = status;
		this._sync = _sync;
	}

	/**
	 * @param collectionId
	 *            id of collection
	 */
	public BookCollectionModel(String collectionId) {
		// Only the id is set. Every other String except _sync stays null and the ints stay 0.
		super();
		this.collectionId = collectionId;
	}

	public Integer getActiveImage() {
		return activeImage;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getCollectionItem() {
		return collectionItem;
	}

	public int getCollectionPosition() {
		return collectionPosition;
	}

	public String getCreationId() {
		return creationId;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public int getId() {
		return id;
	}

	public String getModificationId() {
		return modificationId;
	}

	public String getStatus() {
		return status;
	}

	public String get_sync() {
		return _sync;
	}

	public void setActiveImage(Integer activeImage) {
		this.activeImage = activeImage;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public void setCollectionItem(String collectionItem) {
		this.collectionItem = collectionItem;
	}

	public void setCollectionPosition(int collectionPosition) {
		this.collectionPosition = collectionPosition;
	}

	public void setCreationId(String creationId) {
		this.creationId = creationId;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setModificationId(String modificationId) {
		this.modificationId = modificationId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void set_sync(String _sync) {
		this._sync = _sync;
	}

}
