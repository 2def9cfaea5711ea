package com.veldelin.simpleness.entity;

public class NewsInforDetail {
}
