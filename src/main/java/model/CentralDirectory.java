package model;

import java.util.List;

/**
 * The central directory's headers, in archive order.
 */
public class CentralDirectory {

    private final List<EntryHeader> headers;

    public CentralDirectory(List<EntryHeader> headers) {
        this.headers = headers;
    }

    public List<EntryHeader> getHeaders() {
        return headers;
    }
}
