/*
 * Read access to the boolean isComplete field, shared by the protobuf message and its builder.
 */
package de.peldelia.pi.mlservices.protobuf;

public interface DvfFinishedResponseOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean getIsComplete();
}
