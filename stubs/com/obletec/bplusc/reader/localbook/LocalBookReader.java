package com.obletec.bplusc.reader.localbook;

import com.obletec.bplusc.reader.ReaderStandIn;

/** Stand-in for the reader's local-book screen (see ReaderStandIn). */
public class LocalBookReader extends ReaderStandIn {

    public static LocalBookReader getInstance() {
        return open(LocalBookReader.class);
    }
}
