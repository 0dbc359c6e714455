package com.alviRel.haystack.model;

/**
 * Represents user clearance level
 */
public class ClearanceLevel {
	/**
	 * A mutable static shared by the whole process. It starts at 1 and has no bounds check.
	 */
	public static int level = 1;
}
