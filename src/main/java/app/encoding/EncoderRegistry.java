/*
 * Binds a TypeEncoder to a class; T is the implementing type, so registerEncoder calls can chain.
 */
package app.encoding;

import app.encoders.TypeEncoder;

public interface EncoderRegistry<T extends EncoderRegistry<T>>
{
    <U> T registerEncoder(Class<U> type, TypeEncoder<? super U> encoder);
}
