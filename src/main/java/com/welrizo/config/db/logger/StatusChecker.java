/*
 * Keeps a newest-first history of at most 20 status strings in one shared instance. setStatus
 * pushes each status onto the front and drops the oldest ones beyond the limit. getStatus reads
 * the front, and getLastStatuses copies the first n entries.
 */
package com.welrizo.config.db.logger;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class StatusChecker
{
	private final static int MAX_QUEUE_SIZE = 20;
	
	private static StatusChecker instance = null;
	
	private LinkedList<String> statusQueue = null;
	
	public static StatusChecker getInstance()
	{
		if (instance == null)
		{
		  instance = new StatusChecker();
		}
		return instance;
	}
	
	private StatusChecker()
	{
		statusQueue = new LinkedList<String>();
	}
	
	public String getStatus()
	{
		if( statusQueue.isEmpty())
		{
			return "No Status - Status Queue is Empty.";
		}
		// When the queue is empty, the placeholder text is returned, and compareStatus then
		// compares against that text.
		return statusQueue.getFirst();
	}
	
	
	protected void setStatus(String newStatus)
	{
		statusQueue.addFirst( newStatus );
		// Trimming happens at the tail, so the 21st add drops the first status that was added.
		while( statusQueue.size() > MAX_QUEUE_SIZE )
		{
			statusQueue.removeLast();
		}
	}
	
	public boolean compareStatus( String otherStatus )
	{
		return StringUtils.equals( getStatus(), otherStatus );
	}
	
	/**
	 * A request larger than the queue returns a copy of the whole queue, and a count of zero or
	 * less returns an empty list.
	 */
	public List<String> getLastStatuses( int statusesDesired )
	{
		if( statusesDesired > statusQueue.size() )
		{
			return new LinkedList<String>( statusQueue );
		}
		
		LinkedList<String> subList = new LinkedList<String>();
		for( int index = 0; index < statusesDesired; index++)
		{
			subList.addLast( statusQueue.get(index) );
		}
		
		return subList;
	}
	
	public List<String> getLastThreeStatuses()
	{
		return getLastStatuses( 3 );
	}
	
	
}
