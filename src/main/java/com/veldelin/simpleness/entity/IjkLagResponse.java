/*
 * Wraps one message string, set only through the constructor.
 */
package com.veldelin.simpleness.entity;

public class IjkLagResponse {
    private String msg;
    public IjkLagResponse(String msg){
        this.msg = msg;
    }
}
