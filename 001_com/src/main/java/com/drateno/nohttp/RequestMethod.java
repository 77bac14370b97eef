package com.drateno.nohttp;

/**
 * The HTTP method of a request.
 */
public enum RequestMethod {
    GET, POST
}
