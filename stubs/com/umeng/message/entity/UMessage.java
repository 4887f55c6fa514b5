package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push SDK, which no registry serves: only the members the app calls.
 */
public class UMessage {
    public String custom;
}
