package app.permission;

public class Permission {
    /**
     * The name of permission.
     */
    public final String name;

    /**
     * Whether a permission has been granted.
     */
    public final boolean granted;

    /**
     * True if the user denied this permission previously but should still show rationale, we denied when requested.
     * False when the user denied with "Never Ask Again", you won't have a second chance.
     */
    public final boolean shouldShowRationale;

    /**
     * The third argument is stored as shouldShowRationale, but toString still labels it
     * shouldShowRequestPermissionRationale.
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRequestPermissionRationale;
    }

    /**
     * Equal only when name, granted and shouldShowRationale all match. A null name equals only
     * another null name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted)
            return false;
        if (shouldShowRationale != that.shouldShowRationale)
            return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    /**
     * Uses the same three fields as equals, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }
}
