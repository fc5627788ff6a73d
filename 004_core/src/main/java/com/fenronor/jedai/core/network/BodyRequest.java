package com.fenronor.jedai.core.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request that carries a body, such as a report upload: NetworkCall sends it with POST and
 * writes the body to it.
 */
public interface BodyRequest {

    void writeBody(@NonNull OutputStream out) throws IOException;
}
