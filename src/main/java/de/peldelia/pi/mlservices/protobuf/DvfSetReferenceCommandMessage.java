package de.peldelia.pi.mlservices.protobuf;

public final class DvfSetReferenceCommandMessage extends
    com.google.protobuf.GeneratedMessageLite<
        DvfSetReferenceCommandMessage, DvfSetReferenceCommandMessage.Builder> implements
    DvfSetReferenceCommandMessageOrBuilder {
  private DvfSetReferenceCommandMessage() {
    caseId_ = "";
    docCodePdc_ = "";
    dvfReferenceImage_ = com.google.protobuf.ByteString.EMPTY;
  }
  // Presence bits of the optional fields 6 and 7
  private int bitField0_;
  public static final int CASE_ID_FIELD_NUMBER = 1;
  private java.lang.String caseId_;
  @java.lang.Override
  public java.lang.String getCaseId() {
    return caseId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCaseIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(caseId_);
  }
  private void setCaseId(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    caseId_ = value;
  }
  private void clearCaseId() {
    
    caseId_ = getDefaultInstance().getCaseId();
  }
  private void setCaseIdBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    caseId_ = value.toStringUtf8();
  }

  public static final int IDENT_ID_FIELD_NUMBER = 2;
  private long identId_;
  @java.lang.Override
  public long getIdentId() {
    return identId_;
  }
  private void setIdentId(long value) {
    
    identId_ = value;
  }
  private void clearIdentId() {
    
    identId_ = 0L;
  }

  public static final int ATTEMPT_ID_FIELD_NUMBER = 3;
  private long attemptId_;
  @java.lang.Override
  public long getAttemptId() {
    return attemptId_;
  }
  private void setAttemptId(long value) {
    
    attemptId_ = value;
  }
  private void clearAttemptId() {
    
    attemptId_ = 0L;
  }

  public static final int DVF_SEQUENCE_MEDIA_RECORD_ID_FIELD_NUMBER = 4;
  private long dvfSequenceMediaRecordId_;
  @java.lang.Override
  public long getDvfSequenceMediaRecordId() {
    return dvfSequenceMediaRecordId_;
  }
  private void setDvfSequenceMediaRecordId(long value) {
    
    dvfSequenceMediaRecordId_ = value;
  }
  private void clearDvfSequenceMediaRecordId() {
    
    dvfSequenceMediaRecordId_ = 0L;
  }

  public static final int DOC_CODE_PDC_FIELD_NUMBER = 5;
  private java.lang.String docCodePdc_;
  @java.lang.Override
  public java.lang.String getDocCodePdc() {
    return docCodePdc_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDocCodePdcBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(docCodePdc_);
  }
  private void setDocCodePdc(
      java.lang.String value) {
    java.lang.Class<?> valueClass = value.getClass();
  
    docCodePdc_ = value;
  }
  private void clearDocCodePdc() {
    
    docCodePdc_ = getDefaultInstance().getDocCodePdc();
  }
  private void setDocCodePdcBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    docCodePdc_ = value.toStringUtf8();
  }

  public static final int DVF_REFERENCE_IMAGE_FIELD_NUMBER = 6;
  private com.google.protobuf.ByteString dvfReferenceImage_;
  @java.lang.Override
  public boolean hasDvfReferenceImage() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public com.google.protobuf.ByteString getDvfReferenceImage() {
    return dvfReferenceImage_;
  }
  private void setDvfReferenceImage(com.google.protobuf.ByteString value) {
    java.lang.Class<?> valueClass = value.getClass();
    bitField0_ |= 0x00000001;
    dvfReferenceImage_ = value;
  }
  private void clearDvfReferenceImage() {
    bitField0_ = (bitField0_ & ~0x00000001);
    dvfReferenceImage_ = getDefaultInstance().getDvfReferenceImage();
  }

  public static final int DVF_REFERENCE_IMAGE_MEDIA_RECORD_ID_FIELD_NUMBER = 7;
  private long dvfReferenceImageMediaRecordId_;
  @java.lang.Override
  public boolean hasDvfReferenceImageMediaRecordId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public long getDvfReferenceImageMediaRecordId() {
    return dvfReferenceImageMediaRecordId_;
  }
  private void setDvfReferenceImageMediaRecordId(long value) {
    bitField0_ |= 0x00000002;
    dvfReferenceImageMediaRecordId_ = value;
  }
  private void clearDvfReferenceImageMediaRecordId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    dvfReferenceImageMediaRecordId_ = 0L;
  }

  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage, Builder>
      implements
      de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessageOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override
    public java.lang.String getCaseId() {
      return instance.getCaseId();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCaseIdBytes() {
      return instance.getCaseIdBytes();
    }
    public Builder setCaseId(
        java.lang.String value) {
      copyOnWrite();
      instance.setCaseId(value);
      return this;
    }
    public Builder clearCaseId() {
      copyOnWrite();
      instance.clearCaseId();
      return this;
    }
    public Builder setCaseIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCaseIdBytes(value);
      return this;
    }

    @java.lang.Override
    public long getIdentId() {
      return instance.getIdentId();
    }
    public Builder setIdentId(long value) {
      copyOnWrite();
      instance.setIdentId(value);
      return this;
    }
    public Builder clearIdentId() {
      copyOnWrite();
      instance.clearIdentId();
      return this;
    }

    @java.lang.Override
    public long getAttemptId() {
      return instance.getAttemptId();
    }
    public Builder setAttemptId(long value) {
      copyOnWrite();
      instance.setAttemptId(value);
      return this;
    }
    public Builder clearAttemptId() {
      copyOnWrite();
      instance.clearAttemptId();
      return this;
    }

    @java.lang.Override
    public long getDvfSequenceMediaRecordId() {
      return instance.getDvfSequenceMediaRecordId();
    }
    public Builder setDvfSequenceMediaRecordId(long value) {
      copyOnWrite();
      instance.setDvfSequenceMediaRecordId(value);
      return this;
    }
    public Builder clearDvfSequenceMediaRecordId() {
      copyOnWrite();
      instance.clearDvfSequenceMediaRecordId();
      return this;
    }

    @java.lang.Override
    public java.lang.String getDocCodePdc() {
      return instance.getDocCodePdc();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDocCodePdcBytes() {
      return instance.getDocCodePdcBytes();
    }
    public Builder setDocCodePdc(
        java.lang.String value) {
      copyOnWrite();
      instance.setDocCodePdc(value);
      return this;
    }
    public Builder clearDocCodePdc() {
      copyOnWrite();
      instance.clearDocCodePdc();
      return this;
    }
    public Builder setDocCodePdcBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDocCodePdcBytes(value);
      return this;
    }

    @java.lang.Override
    public boolean hasDvfReferenceImage() {
      return instance.hasDvfReferenceImage();
    }
    @java.lang.Override
    public com.google.protobuf.ByteString getDvfReferenceImage() {
      return instance.getDvfReferenceImage();
    }
    public Builder setDvfReferenceImage(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDvfReferenceImage(value);
      return this;
    }
    public Builder clearDvfReferenceImage() {
      copyOnWrite();
      instance.clearDvfReferenceImage();
      return this;
    }

    @java.lang.Override
    public boolean hasDvfReferenceImageMediaRecordId() {
      return instance.hasDvfReferenceImageMediaRecordId();
    }
    @java.lang.Override
    public long getDvfReferenceImageMediaRecordId() {
      return instance.getDvfReferenceImageMediaRecordId();
    }
    public Builder setDvfReferenceImageMediaRecordId(long value) {
      copyOnWrite();
      instance.setDvfReferenceImageMediaRecordId(value);
      return this;
    }
    public Builder clearDvfReferenceImageMediaRecordId() {
      copyOnWrite();
      instance.clearDvfReferenceImageMediaRecordId();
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
        return new de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names and encoded schema used by the lite runtime
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "caseId_",
            "identId_",
            "attemptId_",
            "dvfSequenceMediaRecordId_",
            "docCodePdc_",
            "dvfReferenceImage_",
            "dvfReferenceImageMediaRecordId_",
          };
          java.lang.String info =
              "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u000e" +
              "\u0003\u000e\u0004\u000e\u0005\u0208\u0006\u100a\u0000\u0007\u1003\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage> parser = PARSER;
        if (parser == null) {
          synchronized (de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage>(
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


  private static final de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage DEFAULT_INSTANCE;
  static {
    DvfSetReferenceCommandMessage defaultInstance = new DvfSetReferenceCommandMessage();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      DvfSetReferenceCommandMessage.class, defaultInstance);
  }

  public static de.peldelia.pi.mlservices.protobuf.DvfSetReferenceCommandMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<DvfSetReferenceCommandMessage> PARSER;

  public static com.google.protobuf.Parser<DvfSetReferenceCommandMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
