/*
 * Encodes a string as an Aztec barcode and scales the symbol to a requested pixel size. The hinted
 * encode reads charset, error-correction percent and layer count from the hints map, falling back
 * to ISO-8859-1 and the encoder's defaults. It then passes everything to encodeInternal, which
 * checks the format, converts the text to bytes and hands the encoder's matrix to scaleMatrix.
 * scaleMatrix enlarges each module to an integer-sized square block and centers the symbol.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {
    private static BitMatrix encodeInternal(String contents, BarcodeFormat format, int width, int height, Charset charset, int errorCorrection, int layers) {
        // Any other format is rejected before any encoding work is done.
        if (format == BarcodeFormat.AZTEC) {
            // The text becomes bytes in the chosen charset, so characters that charset cannot
            // represent do not survive unchanged.
            return scaleMatrix(Encoder.encode(contents.getBytes(charset), errorCorrection, layers), width, height);
        }
        throw new IllegalArgumentException("Can only encode AZTEC, but got ".concat(String.valueOf(format)));
    }

    private static BitMatrix scaleMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The output is never smaller than the symbol itself, so a requested width or height of 0
        // yields the symbol's natural size.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // A single multiple for both axes keeps modules square. Example: a 23x23 symbol with a
        // 100x80 request gives min(4, 3) = 3, leftPadding (100-69)/2 = 15 and topPadding (80-69)/2
        // = 5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int outputY = topPadding;
        for (int inputY = 0; inputY < inputHeight; inputY++) {
            int outputX = leftPadding;
            for (int inputX = 0; inputX < inputWidth; inputX++) {
                if (input.get(inputX, inputY)) {
                    // Each set module fills a multiple-by-multiple block; unset modules leave the
                    // output clear.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                outputX += multiple;
            }
            outputY += multiple;
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Passing null hints makes every setting use its default.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        int layers = Encoder.DEFAULT_AZTEC_LAYERS;
        Charset charset = StandardCharsets.ISO_8859_1;
        int errorCorrection = Encoder.DEFAULT_EC_PERCENT;
        if (hints != null) {
            EncodeHintType charsetHint = EncodeHintType.CHARACTER_SET;
            if (hints.containsKey(charsetHint)) {
                // The hint's toString is used as the charset name, so an unknown name makes
                // Charset.forName throw.
                charset = Charset.forName(hints.get(charsetHint).toString());
            }
            EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(errorCorrectionHint)) {
                // Parsing toString accepts either an Integer or a numeric String; any other text
                // throws NumberFormatException.
                errorCorrection = Integer.parseInt(hints.get(errorCorrectionHint).toString());
            }
            EncodeHintType layersHint = EncodeHintType.AZTEC_LAYERS;
            if (hints.containsKey(layersHint)) {
                layers = Integer.parseInt(hints.get(layersHint).toString());
            }
        }
        return encodeInternal(contents, format, width, height, charset, errorCorrection, layers);
    }
}
