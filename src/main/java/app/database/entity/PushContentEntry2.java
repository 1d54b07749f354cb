/*
 * Plain holder for a name, a read flag and a nullable Long id. The flag starts false with the
 * no-arg constructor and changes only through setRead or the full constructor.
 */
package app.database.entity;

public class PushContentEntry2 {
    private Long id;

    private String name;

    private boolean read;

    public PushContentEntry2(Long id, String name, boolean read) {
        this.id = id;
        this.name = name;
        this.read = read;
    }

    public PushContentEntry2() {
    }

    public Long getId() {
        return this.id;
    }

    public boolean isRead() {
        return this.read;
    }


    public String getName() {
        return this.name;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }


    public void setName(String name) {
        this.name = name;
    }
}
