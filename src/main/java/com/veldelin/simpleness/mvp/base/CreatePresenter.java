/*
 * Runtime-retained annotation naming a BasePresenter subclass, readable by reflection.
 */
package com.veldelin.simpleness.mvp.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<? extends BasePresenter> value();
}
