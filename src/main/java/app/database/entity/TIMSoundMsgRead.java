/*
 * Pairs a voice message's UUID with a read flag. The no-argument constructor leaves uuid null and
 * read false until the setters fill them.
 */
package app.database.entity;

/**
 * Read mark of one IM voice message, keyed by the sound element's UUID.
 */
public class TIMSoundMsgRead {
    private String uuid;

    private boolean read;

    public TIMSoundMsgRead(String uuid, boolean read) {
        this.uuid = uuid;
        this.read = read;
    }

    public TIMSoundMsgRead() {
    }

    public String getUuid() {
        return this.uuid;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
