package com.veldelin.simpleness.customerservice;

public class Conversation {
}
