package de.peldelia.pi.mlservices.protobuf;

public final class DvfFinishedResponse extends
    com.google.protobuf.GeneratedMessageLite<
        DvfFinishedResponse, DvfFinishedResponse.Builder> implements
    DvfFinishedResponseOrBuilder {
  private DvfFinishedResponse() {
  }
  public static final int IS_COMPLETE_FIELD_NUMBER = 1;
  private boolean isComplete_;
  @java.lang.Override
  public boolean getIsComplete() {
    return isComplete_;
  }
  private void setIsComplete(boolean value) {

    isComplete_ = value;
  }
  private void clearIsComplete() {

    isComplete_ = false;
  }

  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse, Builder>
      implements
      de.peldelia.pi.mlservices.protobuf.DvfFinishedResponseOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public boolean getIsComplete() {
      return instance.getIsComplete();
    }
    public Builder setIsComplete(boolean value) {
      copyOnWrite();
      instance.setIsComplete(value);
      return this;
    }
    public Builder clearIsComplete() {
      copyOnWrite();
      instance.clearIsComplete();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names and encoded schema used by the lite runtime
          java.lang.Object[] objects = new java.lang.Object[] {
            "isComplete_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse> parser = PARSER;
        if (parser == null) {
          synchronized (de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse DEFAULT_INSTANCE;
  static {
    DvfFinishedResponse defaultInstance = new DvfFinishedResponse();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      DvfFinishedResponse.class, defaultInstance);
  }

  public static de.peldelia.pi.mlservices.protobuf.DvfFinishedResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<DvfFinishedResponse> PARSER;

  public static com.google.protobuf.Parser<DvfFinishedResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
