/*
 * Combines an okio Sink with a byte channel and adds text writing.
 */
package unnamed;

import okio.Sink;

import java.nio.channels.WritableByteChannel;

public interface TextWritableChannel extends Sink, WritableByteChannel {

    TextWritableChannel writeText(String csq);

}
