// Stand-in for the AWS transfer observer: the state of one transfer.
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Every value here is fixed when the observer is built, while the AWS observer's state and byte
 * counts change as its transfer runs.
 */
public class TransferObserver {
    private final int id;
    private final String absoluteFilePath;
    private final long bytesTransferred;
    private final long bytesTotal;
    private final TransferState state;

    public TransferObserver(int id, String absoluteFilePath, long bytesTransferred, long bytesTotal,
                            TransferState state) {
        this.id = id;
        this.absoluteFilePath = absoluteFilePath;
        this.bytesTransferred = bytesTransferred;
        this.bytesTotal = bytesTotal;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    public String getAbsoluteFilePath() {
        return absoluteFilePath;
    }

    public TransferState getState() {
        return state;
    }
}
