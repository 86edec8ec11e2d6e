package com.dalvafen.device.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Set;

/**
 * The code formats the add-device scanner reads: the same sets as the person module's scanner.
 */
public final class DecodeFormatManager {

    public static final Set<BarcodeFormat> QR_CODE_FORMATS =
            com.bradelor.moduleperson.zxing.decode.DecodeFormatManager.QR_CODE_FORMATS;
    public static final Set<BarcodeFormat> INDUSTRIAL_FORMATS =
            com.bradelor.moduleperson.zxing.decode.DecodeFormatManager.INDUSTRIAL_FORMATS;

    private DecodeFormatManager() {
    }
}
