package com.selvara.sdk.android.launcher.model;

/**
 * 
 * This class holds the collection of user information related to books .
 *  such as Collection_ID,Collection_Name,Collection_Operation,Collection_Position,Product_id  
 */
public class UserCollectionActivities {

	
	private String collection_id;
	private String collection_name;
	private int collection_position;
	/**
	 * operation is a plain int with no named values here. Callers decide what each number means,
	 * and both constructors store it unchecked.
	 */
	int operation;
	String product_id ;
	
	/**
	 * Constructor
	 * @param collection_id
	 * @param product_id
	 * @param operation
	 */
	public UserCollectionActivities(String collection_id, String product_id, int operation)
	{
		// Product form: collection_name stays null and collection_position stays 0.
		this.collection_id = collection_id;
		this.product_id = product_id;
		this.operation = operation;
	}
	
	/**
	 * Constructor
	 * @param collection_id
	 * @param collection_name
	 * @param collection_position
	 * @param update_operation
	 */
	public UserCollectionActivities(String collection_id, String collection_name, int collection_position, int update_operation)
	{
		// Name and position form: product_id stays null, so getProduct_id returns null.
		this.collection_id = collection_id;
		this.collection_position = collection_position;
		this.collection_name = collection_name;
		this.operation = update_operation;
	}
	
	//getters
	/** Returns collection id
	 * @return
	 */
	public String getCollection_id(){ return this.collection_id;}
	
	/** get Collection Name
	 * @return
	 */
	public String getCollection_name(){ return this.collection_name;}
	
	/** Return collection status
	 * @return
	 */
	public int getCollection_operation(){ return this.operation;}
	
	/** Return Collection position
	 * @return
	 */
	public int getCollection_position(){ return this.collection_position;}
	
	/** Return Product id
	 * @return
	 */
	public String getProduct_id(){ return this.product_id;}
	
	//setters 
	/** Set Collection ID
	 * @param collection_id
	 */
	public void setCollection_id(String collection_id){ this.collection_id = collection_id;}
	
	/** Set Collection name
	 * @param collection_name
	 */
	public void setCollection_name(String collection_name){ this.collection_name = collection_name;}
	
	/** set Collection Operation
	 * @param operation
	 */
	public void setCollection_operation(int operation){ this.operation = operation;}
	
	/** Set collection position
	 * @param collection_position 
	 */
	public void setCollection_position(int collection_position){ this.collection_position = collection_position;}
	
	/** Set Product id
	 * @param product_id
	 */
	public void setProduct_id(String product_id){ this.product_id = product_id;}
	
}
