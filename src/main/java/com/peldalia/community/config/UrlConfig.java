package com.peldalia.community.config;

/**
 * Server address. UrlSetActivity switches it at runtime; RetrofitMannger rebuilds on a change.
 */
public class UrlConfig {
    public static String URL = "http://community.example:1000";
}
