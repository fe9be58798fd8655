/*
 * Names the community database file and its schema version, which stays reassignable.
 */
package com.umeng.comm.core.constants;

/**
 * The database configs
 * 
 */
public final class DatabaseConfig {
	public static final String DB_NAME = "umeng_community.db";
	public static int DB_VERSION = 10 ;
}
