/*
 * Immutable message with an int type and a varargs payload. The typed getters return a value only
 * when the index exists and the value is an instance of the requested class.
 */
package app.channel.callback;

/**
 * One message on an ad channel: a type code and the values that go with it.
 */
public class AdMessage {
    private final int type;
    private final Object[] payload;

    public AdMessage(int type, Object... payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    /** The first value, or null when it is missing or of another class. */
    public <T> T getPayload(Class<T> cls) {
        return getPayloadAt(0, cls);
    }

    public <T> T getPayloadAt(int index, Class<T> cls) {
        // An out-of-range index, a null payload array or a value of another class all give null
        // instead of throwing; for example, payload (5, "x") read as String at index 0 gives null.
        if (payload == null || index < 0 || index >= payload.length) return null;
        Object value = payload[index];
        return cls.isInstance(value) ? cls.cast(value) : null;
    }
}
