/*
 * Holds two boolean flags, crash tracking and ANR tracking, as an immutable protobuf message, with
 * a nested Builder for construction and one shared parser for decoding. Every parse goes through
 * the private stream constructor. It stores tags 8 and 16 in the flags and keeps any other field
 * as an unknown field. Serialization writes only the flags that are true, followed by the unknown
 * fields. The Builder copies its flags into a new message in buildPartial and, when merging, takes
 * only the true flags of another message. Size and hash are computed once and then cached on the
 * instance.
 */
package io.bidmachine.protobuf;

import com.explorestack.protobuf.AbstractParser;
import com.explorestack.protobuf.ByteString;
import com.explorestack.protobuf.CodedInputStream;
import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.Descriptors;
import com.explorestack.protobuf.ExtensionRegistryLite;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.Internal;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.Parser;
import com.explorestack.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code io.bidmachine.protobuf.SdkCrashSignalConfig}
 */
public final class SdkCrashSignalConfig extends GeneratedMessageV3 implements
        SdkCrashSignalConfigOrBuilder {
    
    /**
     * Field number for the "crash_tracking_enabled" field.
     */
    public static final int CRASH_TRACKING_ENABLED_FIELD_NUMBER = 1;
    
    /**
     * Field number for the "anr_tracking_enabled" field.
     */
    public static final int ANR_TRACKING_ENABLED_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    
    /**
     * The shared instance with both flags false. newBuilder starts from it, and toBuilder hands
     * back a blank Builder for it instead of merging.
     */
    private static final SdkCrashSignalConfig DEFAULT_INSTANCE;
    private static final Parser<SdkCrashSignalConfig>
            PARSER;
    
    static {
        DEFAULT_INSTANCE = new SdkCrashSignalConfig();
        // Every static parseFrom overload ends up here, and each one builds a message through the
        // private stream constructor. Skipping the initialization check costs nothing, since
        // isInitialized is always true for this type.
        PARSER =
                new AbstractParser<SdkCrashSignalConfig>() {
                    @Override
                    public SdkCrashSignalConfig parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new SdkCrashSignalConfig(input, extensionRegistry);
                    }
                };
    }
    
    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means initialized. Only 1 is ever
     * stored, so 0 never occurs.
     */
    private byte memoizedIsInitialized = -1;
    
    public static final Descriptors.Descriptor
    getDescriptor() {
        return InitProto
                .internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
    }
    
    @Override
    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflective field accessors to this class and its Builder, which the
        // descriptor-based setField and clearField calls rely on.
        return InitProto
                .internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        SdkCrashSignalConfig.class,
                        SdkCrashSignalConfig.Builder.class);
    }
    
    /**
     * Gives the base class an empty instance with both flags false when it needs one reflectively.
     */
    @Override
    protected Object newInstance(
            GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new SdkCrashSignalConfig();
    }
    
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    
    /**
     * <code>bool crash_tracking_enabled = 1;</code>
     * @return The crashTrackingEnabled.
     */
    @Override
    public boolean getCrashTrackingEnabled() {
        return crashTrackingEnabled_;
    }
    
    /**
     * Defaults to false. Only the parsing constructor and Builder.buildPartial assign it, so a
     * built message never changes afterward.
     */
    private boolean crashTrackingEnabled_;
    
    /**
     * <code>bool anr_tracking_enabled = 2;</code>
     * @return The anrTrackingEnabled.
     */
    @Override
    public boolean getAnrTrackingEnabled() {
        return anrTrackingEnabled_;
    }
    
    private boolean anrTrackingEnabled_;
    
    // Use SdkCrashSignalConfig.newBuilder() to construct.
    private SdkCrashSignalConfig(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }
    
    /**
     * Both flags start false here. DEFAULT_INSTANCE uses this constructor, and the parsing
     * constructor calls it first.
     */
    private SdkCrashSignalConfig() {
    }
    
    /**
     * Mutable counterpart of the message. Each setter and clear calls onChanged, which notifies a
     * parent builder when one was attached through the BuilderParent constructor.
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            SdkCrashSignalConfigOrBuilder {
        
        private boolean crashTrackingEnabled_;
        private boolean anrTrackingEnabled_;
        
        // Construct with SdkCrashSignalConfig.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }
        
        private Builder(
                GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        
        public static final Descriptors.Descriptor
        getDescriptor() {
            return InitProto
                    .internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
        }
        
        /**
         * Both fields are booleans, so there is nothing to set up even when alwaysUseFieldBuilders
         * is on. The branch body is therefore empty.
         */
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3
                    .alwaysUseFieldBuilders) {
            }
        }
        
        /**
         * <code>bool crash_tracking_enabled = 1;</code>
         * @return The crashTrackingEnabled.
         */
        @Override
        public boolean getCrashTrackingEnabled() {
            return crashTrackingEnabled_;
        }
        
        /**
         * <code>bool crash_tracking_enabled = 1;</code>
         * @param value The crashTrackingEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setCrashTrackingEnabled(
                boolean value) {
            
            crashTrackingEnabled_ = value;
            onChanged();
            return this;
        }
        
        /**
         * <code>bool crash_tracking_enabled = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearCrashTrackingEnabled() {
            
            // False is the proto3 default. A cleared flag is therefore left out when the built
            // message is written.
            crashTrackingEnabled_ = false;
            onChanged();
            return this;
        }
        
        /**
         * <code>bool anr_tracking_enabled = 2;</code>
         * @return The anrTrackingEnabled.
         */
        @Override
        public boolean getAnrTrackingEnabled() {
            return anrTrackingEnabled_;
        }
        
        /**
         * <code>bool anr_tracking_enabled = 2;</code>
         * @param value The anrTrackingEnabled to set.
         * @return This builder for chaining.
         */
        public Builder setAnrTrackingEnabled(
                boolean value) {
            
            anrTrackingEnabled_ = value;
            onChanged();
            return this;
        }
        
        /**
         * <code>bool anr_tracking_enabled = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearAnrTrackingEnabled() {
            
            anrTrackingEnabled_ = false;
            onChanged();
            return this;
        }
        
        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return InitProto
                    .internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            SdkCrashSignalConfig.class,
                            SdkCrashSignalConfig.Builder.class);
        }
        
        /**
         * The message has no required fields, so build never throws for missing values.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }
        
        @Override
        public Builder clear() {
            // super.clear resets the unknown fields. The two flags are then put back to false by
            // hand, because the base class does not know them.
            super.clear();
            crashTrackingEnabled_ = false;
            
            anrTrackingEnabled_ = false;
            
            return this;
        }
        
        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return InitProto
                    .internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
        }
        
        @Override
        public SdkCrashSignalConfig getDefaultInstanceForType() {
            return SdkCrashSignalConfig.getDefaultInstance();
        }
        
        @Override
        public SdkCrashSignalConfig build() {
            // isInitialized always returns true here, so the exception branch never runs and build
            // returns the same thing as buildPartial.
            SdkCrashSignalConfig result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }
        
        @Override
        public SdkCrashSignalConfig buildPartial() {
            // The flags are copied by value, so changing the builder later does not affect a
            // message that has already been returned.
            SdkCrashSignalConfig result = new SdkCrashSignalConfig(this);
            result.crashTrackingEnabled_ = crashTrackingEnabled_;
            result.anrTrackingEnabled_ = anrTrackingEnabled_;
            onBuilt();
            return result;
        }
        
        @Override
        public Builder clone() {
            return super.clone();
        }
        
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }
        
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }
        
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        
        @Override
        public Builder mergeFrom(Message other) {
            // A message of this exact type takes the field-by-field path below. Any other Message
            // goes through the generic descriptor-based merge.
            if (other instanceof SdkCrashSignalConfig) {
                return mergeFrom((SdkCrashSignalConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }
        
        public Builder mergeFrom(SdkCrashSignalConfig other) {
            // Merging the default instance is a no-op, so the identity check returns early and
            // skips the onChanged notification.
            if (other == SdkCrashSignalConfig.getDefaultInstance())
                return this;
            // Only true values are copied, because false cannot be told apart from unset. For
            // example, a builder with crashTrackingEnabled true merged with a message holding
            // false stays true.
            if (other.getCrashTrackingEnabled() != false) {
                setCrashTrackingEnabled(other.getCrashTrackingEnabled());
            }
            if (other.getAnrTrackingEnabled() != false) {
                setAnrTrackingEnabled(other.getAnrTrackingEnabled());
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }
        
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // If parsing fails, the partly parsed message is still merged in the finally block
            // before the exception leaves. Fields read before the error therefore end up in this
            // builder.
            SdkCrashSignalConfig parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (SdkCrashSignalConfig) e.getUnfinishedMessage();
                // If the protobuf exception wraps a plain IOException, that IOException is
                // rethrown instead, matching the declared throws IOException.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }
        
        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }
    
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    
    public static Builder newBuilder(SdkCrashSignalConfig prototype) {
        // The builder starts from the defaults and then takes the prototype's true flags and its
        // unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    
    public static SdkCrashSignalConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Parser for {@link SdkCrashSignalConfig}.
     */
    public static Parser<SdkCrashSignalConfig> parser() {
        return PARSER;
    }
    
    @Override
    public Parser<SdkCrashSignalConfig>
    getParserForType() {
        return PARSER;
    }
    
    @Override
    public SdkCrashSignalConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
    
    @Override
    protected Builder newBuilderForType(
            GeneratedMessageV3.BuilderParent parent
    ) {
        return new Builder(parent);
    }
    
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }
    
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a fresh Builder is returned directly. Any
        // other instance is merged into a new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }
    
    private SdkCrashSignalConfig(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // A null registry is rejected before any input is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag combines the field number shifted left by three with the wire type. A tag
                // of 0 ends the loop.
                int tag = input.K();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Unrecognized fields are kept in unknownFields, so they survive
                        // re-serialization. A false result also ends the loop.
                        if (!parseUnknownField(
                                input, unknownFields,
                                extensionRegistry,
                                tag))
                            done = true;
                    }
                    break;
                    // 8 is (1 << 3) | 0, which is field 1, crash_tracking_enabled, with varint
                    // wire type 0.
                    case 8: {
                        
                        crashTrackingEnabled_ = input.q();
                        break;
                    }
                    // 16 is (2 << 3) | 0, which is field 2, anr_tracking_enabled, also as a
                    // varint.
                    case 16: {
                        
                        anrTrackingEnabled_ = input.q();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, so Builder.mergeFrom can
            // recover the fields read so far.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped, so this constructor only throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // This runs on success and on failure alike, so even a partial message has its unknown
            // fields set.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        
        // No field is required, so the first call stores 1 and later calls return early at the
        // check above.
        memoizedIsInitialized = 1;
        return true;
    }
    
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // False flags are not written. A message with both flags false and no unknown fields
        // therefore serializes to zero bytes.
        if (crashTrackingEnabled_ != false) {
            output.writeBool(1, crashTrackingEnabled_);
        }
        if (anrTrackingEnabled_ != false) {
            output.writeBool(2, anrTrackingEnabled_);
        }
        // Unknown fields are written after the known ones, so fields kept during parsing are
        // written back out.
        unknownFields.writeTo(output);
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SdkCrashSignalConfig)) {
            // For objects of other types the base class comparison decides.
            return super.equals(obj);
        }
        SdkCrashSignalConfig other = (SdkCrashSignalConfig) obj;
        
        if (getCrashTrackingEnabled()
                != other.getCrashTrackingEnabled()) return false;
        if (getAnrTrackingEnabled()
                != other.getAnrTrackingEnabled()) return false;
        // Unknown fields count toward equality. Two messages with the same flags but different
        // unknown fields are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        // 0 means not yet computed. A hash that happens to come out as 0 is therefore recomputed
        // on every call.
        int memoizedHashCode = this.memoizedHashCode;
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The hash mixes the descriptor, each field number with its value, and the unknown fields,
        // using fixed multipliers. Integer overflow simply wraps around, which is harmless for a
        // hash value.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + CRASH_TRACKING_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getCrashTrackingEnabled());
        hash = (37 * hash) + ANR_TRACKING_ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
                getAnrTrackingEnabled());
        hash = (29 * hash) + unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }
    
    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. The value is valid to cache because the
        // message never changes after it is built.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }
        
        size = 0;
        // computeBoolSize for field 1 gives 2 bytes, one tag byte and one value byte. With both
        // flags true and no unknown fields, the total is 4.
        if (crashTrackingEnabled_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(1, crashTrackingEnabled_);
        }
        if (anrTrackingEnabled_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(2, anrTrackingEnabled_);
        }
        // Unknown fields add their own encoded size, matching what writeTo emits after the flags.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }
    
    public static SdkCrashSignalConfig parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static SdkCrashSignalConfig parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static SdkCrashSignalConfig parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static SdkCrashSignalConfig parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    public static SdkCrashSignalConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    
    public static SdkCrashSignalConfig parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    
    /**
     * The stream overloads go through parseWithIOException, so plain I/O errors reach the caller
     * as IOException rather than as an InvalidProtocolBufferException.
     */
    public static SdkCrashSignalConfig parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    
    public static SdkCrashSignalConfig parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    
    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, which lets
     * several messages share one stream.
     */
    public static SdkCrashSignalConfig parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    
    public static SdkCrashSignalConfig parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    
    /**
     * For an already-open CodedInputStream, reading continues from the stream's current position.
     */
    public static SdkCrashSignalConfig parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    
    public static SdkCrashSignalConfig parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
}
