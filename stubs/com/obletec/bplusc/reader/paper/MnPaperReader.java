package com.obletec.bplusc.reader.paper;

import com.obletec.bplusc.reader.ReaderStandIn;

/** Stand-in for the reader's paper screen (see ReaderStandIn). */
public class MnPaperReader extends ReaderStandIn {

    public static MnPaperReader getInstance() {
        return open(MnPaperReader.class);
    }
}
