/*
 * Base for tasks that poll a one-way cancel flag; cancel sets it and nothing here clears it.
 */
package com.prisatro.android.rss.loader;

public class Cancelable {

	protected boolean cancelled=false;
	
	public void cancel(){
		cancelled=true;
	}
}
