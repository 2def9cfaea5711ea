package com.veldelin.simpleness.communication;

public class NoticeEntity {
}
