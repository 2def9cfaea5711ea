package com.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * Barcode format sets the capture screen can ask the decoder for.
 */
public final class DecodeFormatManager {

    /**
     * The scan screen reads QR codes only (web login codes and school codes).
     */
    public static final Collection<BarcodeFormat> QR_CODE_FORMATS =
            Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    private DecodeFormatManager() {
    }
}
