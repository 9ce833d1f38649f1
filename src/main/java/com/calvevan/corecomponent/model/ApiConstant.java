/*
 * A single process-wide mutable flag that starts false; any class may reassign it.
 */
package com.calvevan.corecomponent.model;

public class ApiConstant {
    public static Boolean HAS_BUG = false;
}
