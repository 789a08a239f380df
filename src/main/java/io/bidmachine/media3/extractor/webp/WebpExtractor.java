/*
 * Recognizes WebP data by peeking its container header without consuming input. It then hands
 * initialization, reading and seeking to one L_2 instance, which is created with -1, -1 and the
 * "image/webp" MIME type.
 */
package io.bidmachine.media3.extractor.webp;

import io.bidmachine.media3.common.util.ParsableByteArray;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorInput;
import io.bidmachine.media3.extractor.ExtractorOutput;
import io.bidmachine.media3.extractor.L_2;
import io.bidmachine.media3.extractor.PositionHolder;

import java.io.IOException;

public final class WebpExtractor implements Extractor {

    private final ParsableByteArray scratch;
    private final L_2 imageExtractor;

    public WebpExtractor() {
        scratch = new ParsableByteArray(4);
        imageExtractor = new L_2(-1, -1, "image/webp");
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // The buffer is reset to four bytes before each peek, so the value compared below comes
        // only from the bytes just peeked.
        scratch.S(4);
        input.peekFully(scratch.getData(), 0, 4);
        // "RIFF"
        if (scratch.J() != 0x52494646) {
            return false;
        }
        // After the first peek the peek position is 4. Skipping four more bytes moves it to 8, so
        // the second peek reads bytes 8 to 11, where the second tag must sit.
        input.advancePeekPosition(4);
        scratch.S(4);
        input.peekFully(scratch.getData(), 0, 4);
        // "WEBP"
        return scratch.J() == 0x57454250;
    }

    @Override
    public void init(ExtractorOutput output) {
        imageExtractor.b(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return imageExtractor.c(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        imageExtractor.seek(position, timeUs);
    }

    @Override
    public void release() {
        // Do nothing.
    }

}
