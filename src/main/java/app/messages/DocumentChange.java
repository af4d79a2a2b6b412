package app.messages;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.util.List;

/**
 * A change to a document.
 */
public final class DocumentChange extends
        com.google.protobuf.GeneratedMessageLite<DocumentChange,
        DocumentChange.Builder> implements MessageLiteOrBuilder {

    public static final int REMOVED_TARGET_IDS_FIELD_NUMBER = 6;
    private int removedTargetIdsMemoizedSerializedSize = -1;
    private Internal.IntList removedTargetIds_ =
            emptyIntList();

    public List<Integer> getRemovedTargetIdsList() {
        return removedTargetIds_;
    }

    public static final int DOCUMENT_FIELD_NUMBER = 1;
    private String document_ = "";
    public static final int READ_TIME_FIELD_NUMBER = 4;
    private Timestamp readTime_;

    private DocumentChange() {}


    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    DocumentChange, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DocumentChange();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "document_",
                        "readTime_",
                        "removedTargetIds_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0006\u0003\u0000\u0001\u0000\u0001\u0208\u0004\t" +
                        "\u0006\'";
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
                Parser<DocumentChange> parser = PARSER;
                if (parser == null) {
                    synchronized (DocumentChange.class) {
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


    private static final DocumentChange DEFAULT_INSTANCE;
    static {
        DocumentChange defaultInstance =
                new DocumentChange();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                DocumentChange.class, defaultInstance);
    }

    public static DocumentChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DocumentChange> PARSER;

    public String getDocument() {
        return document_;
    }

    public Timestamp getReadTime() {
        return readTime_ == null ? Timestamp.getDefaultInstance() : readTime_;
    }
}
