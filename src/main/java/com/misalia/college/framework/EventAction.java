package com.misalia.college.framework;

/**
 * An event posted on the EventBus: its kind and its data; getData1 is a second value that no
 * poster sets yet.
 */
public class EventAction<T> {
    /**
     * Fixed at construction; only data can change afterwards.
     */
    private EventType type;
    private T data;
    private Object data1;

    public EventAction(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    /**
     * Optional; subscribers get null when nothing is set before posting.
     */
    public void setData(T data) {
        this.data = data;
    }

    public Object getData1() {
        return data1;
    }
}
