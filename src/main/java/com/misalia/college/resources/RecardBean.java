/*
 * Declares an empty class with no fields or methods.
 */
package com.misalia.college.resources;

public class RecardBean {
}
