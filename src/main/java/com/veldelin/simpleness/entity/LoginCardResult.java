/*
 * Two public fields, a success flag and a message, with no methods.
 */
package com.veldelin.simpleness.entity;

public class LoginCardResult {
    public boolean success;
    public String message;
}
