package app.messages;

import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.List;

/**
 * An array value.
 */
public final class ArrayValue extends
        com.google.protobuf.GeneratedMessageLite<ArrayValue,
        ArrayValue.Builder> implements
        ArrayValueOrBuilder {
    private ArrayValue() {
        values_ = emptyProtobufList();
    }

    public static final int VALUES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<Value> values_;

    @Override
    public List<Value> getValuesList() {
        return values_;
    }

    public Value getValues(int index) {
        return values_.get(index);
    }

    public int getValuesCount() {
        return values_.size();
    }

    private void ensureValuesMutable() {
        Internal.ProtobufList<Value> tmp = values_;
        if (!tmp.isModifiable()) {
            values_ = com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void addValue(Value value) {
        value.getClass();
        ensureValuesMutable();
        values_.add(value);
    }

    private void addAllValues(
            Iterable<? extends Value> values) {
        ensureValuesMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, values_);
    }

    private void removeValue(int index) {
        ensureValuesMutable();
        values_.remove(index);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ArrayValue, Builder> implements
            ArrayValueOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public List<Value> getValuesList() {
            return Collections.unmodifiableList(
                    ((ArrayValue) instance).getValuesList());
        }

        public int getValuesCount() {
            return ((ArrayValue) instance).getValuesCount();
        }

        public Value getValues(int index) {
            return ((ArrayValue) instance).getValues(index);
        }

        public Builder addAllValues(
                Iterable<? extends Value> values) {
            copyOnWrite();
            ((ArrayValue) instance).addAllValues(values);
            return this;
        }

        public Builder removeValue(int index) {
            copyOnWrite();
            ((ArrayValue) instance).removeValue(index);
            return this;
        }

        public Builder addValue(Value value) {
            copyOnWrite();
            ((ArrayValue) instance).addValue(value);
            return this;
        }

    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ArrayValue();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "values_",
                        Value.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ArrayValue> parser = PARSER;
                if (parser == null) {
                    synchronized (ArrayValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final ArrayValue DEFAULT_INSTANCE;
    static {
        ArrayValue defaultInstance = new ArrayValue();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                ArrayValue.class, defaultInstance);
    }

    public static ArrayValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ArrayValue> PARSER;
}
