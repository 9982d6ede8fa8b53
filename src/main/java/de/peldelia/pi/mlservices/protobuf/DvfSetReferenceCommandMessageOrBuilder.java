/*
 * Read-only accessors shared by the message and its builder, so code can read a set-reference
 * command from either form.
 */
package de.peldelia.pi.mlservices.protobuf;

public interface DvfSetReferenceCommandMessageOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.lang.String getCaseId();
  com.google.protobuf.ByteString
      getCaseIdBytes();

  long getIdentId();

  long getAttemptId();

  long getDvfSequenceMediaRecordId();

  java.lang.String getDocCodePdc();
  com.google.protobuf.ByteString
      getDocCodePdcBytes();

  /**
   * Only these two fields report presence; the others read as empty or zero when unset.
   */
  boolean hasDvfReferenceImage();
  com.google.protobuf.ByteString getDvfReferenceImage();

  boolean hasDvfReferenceImageMediaRecordId();
  long getDvfReferenceImageMediaRecordId();
}
