package com.obletec.bplusc.reader.book;

import com.obletec.bplusc.reader.ReaderStandIn;

/** Stand-in for the reader's book screen (see ReaderStandIn). */
public class BookReader extends ReaderStandIn {

    public static BookReader getInstance() {
        return open(BookReader.class);
    }
}
