/*
 * File path helpers working on '/'-separated strings; each takes null, giving null or false.
 */
package com.torrazo.utilities;

import java.io.File;

public class AltFile {

	/**
	 * @param path a path, or null.
	 * @return the path ending in "/", or null.
	 */
	public static String ensureTrailingSlash(String path) {
		if (path == null || path.endsWith("/")) {
			return path;
		}
		return path + "/";
	}

	/**
	 * @param path a directory path, or null.
	 * @return the path with "\" turned into "/" and ending in "/", or null.
	 */
	public static String ensureDirectorySlash(String path) {
		return path == null ? null : ensureTrailingSlash(path.replace('\\', '/'));
	}

	/**
	 * @param path a path, or null.
	 * @return true if the path names an existing directory.
	 */
	public static boolean isExistingDirectory(String path) {
		return path != null && new File(path).isDirectory();
	}

	/**
	 * @param path a path, or null.
	 * @return true if the path names an existing file.
	 */
	public static boolean isExistingFile(String path) {
		return path != null && new File(path).isFile();
	}

	/**
	 * @param path a path, or null.
	 * @return the normalised absolute path, keeping a trailing slash, or null.
	 */
	public static String getAbsolutePath(String path) {
		if (path == null) {
			return null;
		}
		String absolute = new File(path).toPath().toAbsolutePath().normalize().toString();
		return path.endsWith("/") ? ensureTrailingSlash(absolute) : absolute;
	}

	/**
	 * @param directory a directory path, or null.
	 * @param name a name within it, or null.
	 * @return the two joined with exactly one "/", or null.
	 */
	public static String append(String directory, String name) {
		if (directory == null || name == null) {
			return null;
		}
		return ensureTrailingSlash(directory) + (name.startsWith("/") ? name.substring(1) : name);
	}
}
