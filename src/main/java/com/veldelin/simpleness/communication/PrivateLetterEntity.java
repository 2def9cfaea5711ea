package com.veldelin.simpleness.communication;

public class PrivateLetterEntity {
}
