// Stand-in for the Titanium SDK's Log, which no registry here serves.
package org.appcelerator.kroll.common;

public class Log
{
	public static void e(String tag, String msg, Throwable t)
	{
		// Writes to stderr, not Android's log.
		System.err.println(tag + ": " + msg);
		t.printStackTrace();
	}
}
