package app.barcode;

import G7.a_2;
import G7.c_2;
import G7.g_2;

import J7.b_2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements g_2 {
    private static b_2 encodeInternal(String contents, a_2 format, int width, int height, Charset charset, int errorCorrection, int layers) {
        if (format == a_2.AZTEC) {
            // The contents become bytes in the chosen charset; characters it cannot represent are
            // replaced.
            return scaleMatrix(I7.c_2.d(contents.getBytes(charset), errorCorrection, layers), width, height);
        }
        // Any format other than AZTEC, including null, is rejected.
        throw new IllegalArgumentException("Can only encode AZTEC, but got ".concat(String.valueOf(format)));
    }

    private static b_2 scaleMatrix(I7.a_2 code, int width, int height) {
        b_2 input = code.a();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.f();
        int inputHeight = input.e();
        // The output is never smaller than the symbol: a requested size below it is raised to the
        // symbol's size.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        // Largest whole scale that fits both axes. Example: a 23x23 symbol into 100x80 gives
        // min(4, 3) = 3, i.e. a 69x69 code.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        // Leftover space is split to center the code; an odd remainder leaves the extra pixel
        // right or bottom. Example above: left (100-69)/2 = 15, top (80-69)/2 = 5.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        b_2 output = new b_2(outputWidth, outputHeight);
        int outputY = topPadding;
        for (int inputY = 0; inputY < inputHeight; inputY++) {
            int outputX = leftPadding;
            for (int inputX = 0; inputX < inputWidth; inputX++) {
                if (input.d(inputX, inputY)) {
                    output.h(outputX, outputY, multiple, multiple);
                }
                outputX += multiple;
            }
            outputY += multiple;
        }
        return output;
    }

    @Override
    public b_2 a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints) {
        // Defaults: ISO-8859-1, error correction 33, layers 0. Hint values are read via
        // toString(), so a non-numeric value throws NumberFormatException and an unknown charset
        // name throws.
        int layers = 0;
        Charset charset = StandardCharsets.ISO_8859_1;
        int errorCorrection = 33;
        if (hints != null) {
            c_2 charsetHint = c_2.CHARACTER_SET;
            if (hints.containsKey(charsetHint)) {
                charset = Charset.forName(hints.get(charsetHint).toString());
            }
            c_2 errorCorrectionHint = c_2.ERROR_CORRECTION;
            if (hints.containsKey(errorCorrectionHint)) {
                errorCorrection = Integer.parseInt(hints.get(errorCorrectionHint).toString());
            }
            c_2 layersHint = c_2.AZTEC_LAYERS;
            if (hints.containsKey(layersHint)) {
                layers = Integer.parseInt(hints.get(layersHint).toString());
            }
        }
        return encodeInternal(contents, format, width, height, charset, errorCorrection, layers);
    }
}
