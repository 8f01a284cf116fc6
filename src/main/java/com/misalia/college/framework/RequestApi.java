/*
 * Holds the base address that the app's API requests are built on.
 */
package com.misalia.college.framework;

/**
 * @Desc :请求接口的常量
 */
public class RequestApi {
    public static final String API_BASE="http://api.college.example/app/";//BASE_URL基本地址
}
