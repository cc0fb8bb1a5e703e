package com.bm.fps.tools;

/**
 * Pay settings that the game reads.
 */
public class SDK {

	/**
	 * 1 when the pay server's rule asks for the JD mode, else 0 (set by PayConfigTools.http_switch).
	 */
	public static int isJD;
}
