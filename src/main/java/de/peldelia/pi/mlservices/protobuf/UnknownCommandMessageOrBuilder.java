/*
 * Read-side interface for UnknownCommandMessage and its Builder; it declares no fields.
 */
package de.peldelia.pi.mlservices.protobuf;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UnknownCommandMessageOrBuilder extends MessageLiteOrBuilder {
}
