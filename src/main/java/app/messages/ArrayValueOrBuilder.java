/*
 * Gives read-only access to an array's values, implemented by both ArrayValue and its Builder.
 */
package app.messages;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ArrayValueOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * The Builder's implementation returns an unmodifiable wrapper of the list.
     */
    List<Value>
    getValuesList();
}
