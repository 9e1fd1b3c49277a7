/*
 * Callback that receives a command name, HTTP status and response body.
 */
package com.ss.fire.utils;

/**
 * http callback interface
 */
public interface IHttpCallBack {
    void OnHttpRespose(String aHttpCmdName, int aStatus, String response);
}
