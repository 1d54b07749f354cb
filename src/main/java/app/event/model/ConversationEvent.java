/*
 * Carries a read conversation's peer id and type name in final fields set once by the constructor.
 */
package app.event.model;

/**
 * Event body telling that a conversation was read: its peer id and its type name ("C2C", "Group").
 */
public class ConversationEvent {
    private final String id;
    private final String type;

    public ConversationEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
