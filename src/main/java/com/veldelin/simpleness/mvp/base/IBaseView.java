/*
 * Empty marker type that views implement so presenters can be attached to them.
 */
package com.veldelin.simpleness.mvp.base;

public interface IBaseView {
}
