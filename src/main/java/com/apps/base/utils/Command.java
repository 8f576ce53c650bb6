/*
 * String command names, each constant's value equal to its own field name.
 */
package com.apps.base.utils;

public class Command {
	public final static String exit_all = "exit_all";
	public final static String exit_image="exit_image";
	public final static String high_image="high_image";
	public final static String lite_image="lite_image";
}
