/*
 * Bundles a collection id and a product id with an integer operation code. The class stores the
 * code but gives it no meaning itself.
 */
package com.selvara.sdk.android.launcher.model;

/**
 * This is a collection model class for collection data
 */
public class CollectionModel {
	private String collection_id, products_id;
	/**
	 * Accessed through getoperation and setoperation, whose lowercase names differ from the usual
	 * bean naming.
	 */
	private int operation;

	public CollectionModel(String collection_id, String products_id,
			int operation) {
		this.collection_id = collection_id;
		this.products_id = products_id;
		this.operation = operation;
	}

	public String getCollection_id() {
		return collection_id;
	}

	public String getProducts_id() {
		return products_id;
	}

	public int getoperation() {
		return operation;
	}

	public void setCollection_id(String collection_id) {
		this.collection_id = collection_id;
	}

	public void setProducts_id(String products_id) {
		this.products_id = products_id;
	}

	public void setoperation(int operation) {
		this.operation = operation;
	}

}
