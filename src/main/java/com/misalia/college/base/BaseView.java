/*
 * Empty marker interface that view contracts such as CataLogView extend.
 */
package com.misalia.college.base;

public interface BaseView {

}
