/*
 * Declares nothing beyond MessageLiteOrBuilder; it serves only as a shared type.
 */
package com.fenronor.jedai.core.internal;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LocationOrBuilder extends MessageLiteOrBuilder {
}
