/*
 * Holds one cashless card definition as plain mutable fields and loads every definition from the
 * cashless_card table. getAllCards uses the shared DatabaseTicketsManager helper, maps each row
 * onto a new object through its setters and returns the list. initDefault and setCard let an
 * existing instance be reset or overwritten in place.
 */
package com.prirolia.digiscan.database;

import android.database.Cursor;

import java.util.ArrayList;

public class CardDatas
{
	private static final String LOG_TAG = "CardDatas";
	
	/**
	 * These defaults match initDefault, so a new object and a reset one are equal field by field.
	 */
	private int _Id 				= 0;
    private int type 				= 0;
    private String name 			= "";	
    private int amountOffset		= 0;
    private int amountLength		= 0;
    private String detailsValue		= "";
    private int detailsOffset		= 0;
    private int detailsLength		= 0;
    private String authKey			= "";

    public int get_Id() 
	{
		return _Id;
	}

	public void set_Id(int id) 
	{
		this._Id = id;
	}
	
    public int getType() 
	{
		return type;
	}

	public void setType(int type) 
	{
		this.type = type;
	}
	
	public String getName() 
	{
		return name;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}	
	
	public int getAmountOffset() 
	{
		return amountOffset;
	}
	
	public void setAmountOffset(int amountOffset) 
	{
		this.amountOffset = amountOffset;
	}	
		
	public int getAmountLength() 
	{
		return amountLength;
	}
	
	public void setAmountLength(int amountLength) 
	{
		this.amountLength = amountLength;
	}
	
	public String getDetailsValue() 
	{
		return detailsValue;
	}
	
	public void setDetailsValue(String details) 
	{
		this.detailsValue = details;
	}
	
	public int getDetailsOffset() 
	{
		return detailsOffset;
	}
	
	public void setDetailsOffset(int detailsOffset) 
	{
		this.detailsOffset = detailsOffset;
	}
	
	public int getDetailsLength() 
	{
		return detailsLength;
	}
	
	public void setDetailsLength(int detailsLength) 
	{
		this.detailsLength = detailsLength;
	}
	
	public String getAuthKey() 
	{
		return authKey;
	}
	
	public void setAuthKey(String authKey) 
	{
		this.authKey = authKey;
	}
	
    public void initDefault()
    {
    	this._Id 			= 0;
    	this.type 			= 0;
    	this.name 			= "";
    	this.amountOffset	= 0;
    	this.amountLength	= 0;
    	this.detailsValue	= "";
    	this.detailsOffset	= 0;
    	this.detailsLength	= 0;
    	this.authKey		= "";
    }
    
    /**
     * Copies all nine fields from card by assignment. Strings are immutable, so sharing them does
     * not link the two objects. A null card throws NullPointerException.
     */
    public void setCard(CardDatas card)
    {
    	this._Id			= card.get_Id();
    	this.type			= card.getType();
    	this.name			= card.getName();
    	this.amountOffset	= card.getAmountOffset();
    	this.amountLength	= card.getAmountLength();
    	this.detailsValue	= card.getDetailsValue();
    	this.detailsOffset	= card.getDetailsOffset();
    	this.detailsLength	= card.getDetailsLength();
    	this.authKey		= card.getAuthKey();
    }
    
    /**
     * Rows come back in whatever order SQLite returns, since the query has no ORDER BY. An empty
     * table gives an empty list, never null. DatabaseTicketsManager.initInstance must have run
     * first, or getInstance returns null and this throws.
     */
    public static ArrayList<CardDatas> getAllCards()
    {
    	ArrayList<CardDatas> ret = new ArrayList<CardDatas>();
    	
    	DatabaseTicketsManager dbManager = DatabaseTicketsManager.getInstance();
  		//List all cards
  		String sqlQuery = "select _id, cardType, cardName, amountLength, amountOffset, detailsValue, detailsLength, detailsOffset, authKey from cashless_card";
  		Cursor cursor = dbManager.getReadableDatabase().rawQuery(sqlQuery, null);
  		
  		if(cursor.moveToFirst())
  		{
  	        while (!cursor.isAfterLast()) 
  	        {
  	        	CardDatas card = new CardDatas();
  	        	card.set_Id(cursor.getInt(cursor.getColumnIndex("_id")));
    			// cardType is declared TEXT in the schema but read with getInt, so SQLite converts
    			// the stored text to an integer.
    			card.setType(cursor.getInt(cursor.getColumnIndex("cardType")));
    			card.setName(cursor.getString(cursor.getColumnIndex("cardName")));
    			card.setAmountLength(cursor.getInt(cursor.getColumnIndex("amountLength")));
    			card.setAmountOffset(cursor.getInt(cursor.getColumnIndex("amountOffset")));
    			card.setDetailsValue(cursor.getString(cursor.getColumnIndex("detailsValue")));
    			card.setDetailsLength(cursor.getInt(cursor.getColumnIndex("detailsLength")));
    			card.setDetailsOffset(cursor.getInt(cursor.getColumnIndex("detailsOffset")));
    			card.setAuthKey(cursor.getString(cursor.getColumnIndex("authKey")));
    			
	            ret.add(card);
		
	            // Advancing here, after the row is read, is what ends the isAfterLast loop.
	            cursor.moveToNext();
	        }
  		}
  		// The cursor is closed on both the empty and the non-empty path.
  		cursor.close();
  		
    	return ret;
    }
}
