/*
 * Keeps UID, phone and carrier strings on the application object, shared by every component that
 * reaches it.
 */
package com.mitanex.GrandTraverseCoSO;

import android.app.Application;

public class StoredValues extends Application {
	/**
	 * All three start empty, so getters return an empty string until a setter runs.
	 */
	private String globalUID="";
	private String globalPhone="";
	private String globalCarrier="";
	
	@Override
     public void onCreate() {
		
     }
	
	public String getUID() {
		return globalUID;
	}
	
	public void setGlobalUID(String globalUID) {
		this.globalUID=globalUID;
	}
	
	public String getPhone() {
		return this.globalPhone;
	}
	
	public void setGlobalPhone(String globalPhone) {
		this.globalPhone=globalPhone;
	}
	
	public String getCarrier() {
		return globalCarrier;
	}
	
	public void setGlobalCarrier(String globalCarrier) {
		this.globalCarrier=globalCarrier;
	}
}
