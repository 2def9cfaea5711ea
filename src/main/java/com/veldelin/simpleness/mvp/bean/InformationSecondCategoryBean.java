package com.veldelin.simpleness.mvp.bean;

public class InformationSecondCategoryBean {
}
