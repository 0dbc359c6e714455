/*
 * Recognizes a container by two 4-byte values near its start, then hands all extraction to a
 * SingleSampleParser built for the "image/heif" type with -1 for both leading arguments. sniff
 * only peeks, and init, seek and read forward to that parser; release does nothing. headerBuffer
 * is a single 4-byte scratch buffer that both brand checks share.
 */
package media.heif;

import buffer.ScratchBuffer;

import datasource.AssetSource;
import datasource.ContentSource;
import datasource.FileSource;
import datasource.RawSource;
import datasource.SourceException;
import datasource.UdpSource;

import extractor.ContainerExtractor;
import extractor.ExtractDefaults;
import extractor.ExtractInput;
import extractor.ExtractOutput;
import extractor.ReadPosition;
import extractor.SingleSampleParser;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class HeifSniffer implements ContainerExtractor {

    private final ScratchBuffer headerBuffer;
    private final SingleSampleParser heifParser;

    public HeifSniffer() {
        headerBuffer = new ScratchBuffer(4);
        heifParser = new SingleSampleParser(-1, -1, "image/heif");
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        heifParser.seek(position, timeUs);
    }

    @Override
    public void init(ExtractOutput output) {
        heifParser.init(output);
    }

    @Override
    public ContainerExtractor unwrap() {
        return ExtractDefaults.unwrap(this);
    }

    @Override
    public boolean sniff(ExtractInput input) throws AssetSource.AssetSourceException,
            ContentSource.ContentSourceException, FileSource.FileSourceException, SourceException,
            RawSource.RawSourceException, UdpSource.UdpSourceException, EOFException, InterruptedIOException {
        // Skip the box size, then expect an 'ftyp' box whose major brand is 'heic'.
        input.advancePeek(4);
        // && short-circuits, so the second peek runs only when the first value matched. The two
        // checks compare consecutive 4-byte peeks that follow the skipped 4 bytes.
        return checkBrand(input, 0x66747970) && checkBrand(input, 0x68656963);
    }

    @Override
    public int read(ExtractInput input, ReadPosition output) throws AssetSource.AssetSourceException,
            ContentSource.ContentSourceException, FileSource.FileSourceException, SourceException,
            RawSource.RawSourceException, UdpSource.UdpSourceException, EOFException, InterruptedIOException {
        return heifParser.read(input, output);
    }

    private boolean checkBrand(ExtractInput input, int expectedBrand) throws AssetSource.AssetSourceException,
            ContentSource.ContentSourceException, FileSource.FileSourceException, SourceException,
            RawSource.RawSourceException, UdpSource.UdpSourceException, EOFException, InterruptedIOException {
        // Reset before each peek because the same 4-byte buffer serves both checks.
        headerBuffer.reset(4);
        input.peek(headerBuffer.data(), 0, 4);
        return headerBuffer.readInt() == expectedBrand;
    }
}
