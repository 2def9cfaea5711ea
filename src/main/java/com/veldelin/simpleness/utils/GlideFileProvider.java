/*
 * FileProvider subclass with no added behavior, giving the app its own provider class.
 */
package com.veldelin.simpleness.utils;

import androidx.core.content.FileProvider;

public class GlideFileProvider extends FileProvider {
}
