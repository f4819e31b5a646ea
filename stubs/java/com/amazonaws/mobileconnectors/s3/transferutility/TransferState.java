// Stand-in for the AWS transfer states.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED
}
